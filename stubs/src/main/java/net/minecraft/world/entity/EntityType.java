// Stand-in for Minecraft 1.20.1's EntityType (the game is not rebuilt here): a factory, box size, creature
// group and tags; the vanilla types the host needs, registered under minecraft ids (zombie and pig for tests).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", new EntityType<>(LightningBolt::new, 0, 0, MobType.UNDEFINED));
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, 0.6F, 1.8F, MobType.UNDEFINED));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(null, 0.25F, 0.25F, MobType.UNDEFINED));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", new EntityType<>(null, 0.5F, 0.5F, MobType.UNDEFINED));
    public static final EntityType<Arrow> ARROW = register("arrow", new EntityType<>(null, 0.5F, 0.5F, MobType.UNDEFINED));
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", new EntityType<>(null, 0.5F, 0.5F, MobType.UNDEFINED));
    public static final EntityType<Mob> ZOMBIE = register("zombie", new EntityType<>(Mob::new, 0.6F, 1.95F, MobType.f_21641_));
    public static final EntityType<Mob> PIG = register("pig", new EntityType<>(Mob::new, 0.9F, 0.9F, MobType.UNDEFINED));

    public final BiFunction<EntityType<T>, Level, T> factory;
    public final float width, height;
    public final MobType mobType;
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height, MobType mobType) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.mobType = mobType;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /**
     * This stub gives null for each type built with a null factory, including item, arrow and
     * trident, which Minecraft can create.
     */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }
}
