// Stand-in for Minecraft 1.20.1's FluidTags (the game is not rebuilt here): the water and lava tag keys.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.create(ForgeRegistries.Keys.FLUIDS, new ResourceLocation("minecraft", "water"));
    public static final TagKey<Fluid> f_13132_ = TagKey.create(ForgeRegistries.Keys.FLUIDS, new ResourceLocation("minecraft", "lava"));
}
