// Stand-in for Minecraft 1.20.1's FluidState (the game is not rebuilt here): the fluid at a position.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    public final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid.tags.contains(tag);
    }
}
