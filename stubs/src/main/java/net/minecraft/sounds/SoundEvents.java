// Stand-in for Minecraft 1.20.1's SoundEvents (the game is not rebuilt here): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("minecraft", "entity.generic.explode"));
    public static final SoundEvent f_12346_ = new SoundEvent(new ResourceLocation("minecraft", "item.shield.block"));
    public static final SoundEvent f_12513_ = new SoundEvent(new ResourceLocation("minecraft", "item.totem.use"));
}
