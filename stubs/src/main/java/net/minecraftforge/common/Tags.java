// Stand-in for Forge 47's Tags (Forge is not rebuilt here): the forge tag keys the mod reads.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES = TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "ores"));
        public static final TagKey<Block> GLASS = TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "glass"));
        public static final TagKey<Block> GLASS_PANES = TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "glass_panes"));
    }

    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.create(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("forge", "bosses"));
    }
}
