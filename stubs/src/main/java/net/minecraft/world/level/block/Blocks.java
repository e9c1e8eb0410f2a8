// Stand-in for Minecraft 1.20.1's Blocks (the game is not rebuilt here): the vanilla blocks the mod and the
// host name, registered under minecraft ids; worlds build the rest.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", new Block().hardness(0));
    public static final Block f_50440_ = register("grass_block", new Block().hardness(0.6F).tag(BlockTags.f_144274_, BlockTags.f_144283_));
    public static final Block DIRT = register("dirt", new Block().hardness(0.5F).tag(BlockTags.f_144274_, BlockTags.f_144283_));
    public static final Block FARMLAND = register("farmland", new Block().hardness(0.6F).tag(BlockTags.f_144283_));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA));

    static {
        AIR.isAir = true;
    }

    private static Block register(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }
}
