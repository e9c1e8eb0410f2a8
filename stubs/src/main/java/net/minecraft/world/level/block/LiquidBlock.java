// Stand-in for Minecraft 1.20.1's LiquidBlock (the game is not rebuilt here): a block filled with a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

public class LiquidBlock extends Block {
    public final Fluid fluid;

    public LiquidBlock(Fluid fluid) {
        this.fluid = fluid;
        hardness = 100.0F;
    }
}
