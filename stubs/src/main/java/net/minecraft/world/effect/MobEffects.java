// Stand-in for Minecraft 1.20.1's MobEffects (the game is not rebuilt here): the vanilla effects the mod
// names, registered under minecraft ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every effect here is built with colour 0, and MobEffect keeps neither colour nor category,
 * unlike Minecraft, where each vanilla effect has its own.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19601_ = register("instant_health", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19602_ = register("instant_damage", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19612_ = register("hunger", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL);

    private static MobEffect register(String path, MobEffectCategory category) {
        MobEffect effect = new MobEffect(category, 0);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", path), effect);
        return effect;
    }
}
