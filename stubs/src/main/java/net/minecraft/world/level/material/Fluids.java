// Stand-in for Minecraft 1.20.1's Fluids (the game is not rebuilt here): empty, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid(FluidTags.f_13131_);
    public static final Fluid LAVA = new Fluid(FluidTags.f_13132_);
}
