// Stand-in for Minecraft 1.20.1's BlockTags (the game is not rebuilt here): the vanilla block tag keys the mod and host use.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockTags {
    public static final TagKey<Block> f_13104_ = create("saplings");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_144274_ = create("dirt");
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = create("mineable/shovel");
    public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = create("mineable/hoe");

    private static TagKey<Block> create(String path) {
        return TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", path));
    }
}
