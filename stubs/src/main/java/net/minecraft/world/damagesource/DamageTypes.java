// Stand-in for Minecraft 1.20.1's DamageTypes (the game is not rebuilt here): the damage type keys the host uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only seven damage type keys, where the vanilla DamageTypes also names others such as
 * in_fire and drown.
 */
public class DamageTypes {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "damage_type"));
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> GENERIC = key("generic");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(REGISTRY, new ResourceLocation("minecraft", path));
    }
}
