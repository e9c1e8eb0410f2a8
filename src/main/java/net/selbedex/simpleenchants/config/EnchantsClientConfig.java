/*
 * Defines the client-side options for tooltips and mining overlays and exposes them through
 * getters that fall back to true instead of failing. A static block builds the spec once, when the
 * class loads. The Loading handler sets a shared loaded flag when that spec is loaded. Until then,
 * or if reading a value fails, every getter returns true, so callers can use the getters at any
 * time, even before the config file has been read.
 */
package net.selbedex.simpleenchants.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.selbedex.simpleenchants.SimpleEnchantsMod;

@Mod.EventBusSubscriber(modid = "simple_enchants", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnchantsClientConfig {
    /**
     * Every option must be defined before build() in the static block; anything defined on BUILDER
     * afterwards is not part of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    /**
     * Volatile so that a write from the thread handling config loading is seen by threads calling
     * the getters. The flag is set once and never reset, so a reload leaves it true.
     */
    public static volatile boolean loaded = false;

    public static final ForgeConfigSpec.BooleanValue SHOW_TOOLTIPS;
    public static final ForgeConfigSpec.BooleanValue SHOW_VALUES;
    public static final ForgeConfigSpec.BooleanValue AVOID_DUPLICATES;
    public static final ForgeConfigSpec.BooleanValue SHOW_EXCAVATION_PREVIEW;
    public static final ForgeConfigSpec.BooleanValue SHOW_MINING_HINT;

    static {
        // push and pop nest the keys in sections, so the file holds tooltips.show,
        // tooltips.showValues, tooltips.avoidDuplicates, mining.showExcavationPreview and
        // mining.showMiningHint. Each comment call attaches to the next define.
        BUILDER.push("tooltips");
        BUILDER.comment("Show the description of every Simple Enchants enchantment under its name in the item tooltip");
        SHOW_TOOLTIPS = BUILDER.define("show", true);
        BUILDER.comment("Show the numeric effect of enchantments that have one");
        SHOW_VALUES = BUILDER.define("showValues", true);
        BUILDER.comment("Do not add the description if another mod already shows it (for example Enchantment Descriptions)");
        AVOID_DUPLICATES = BUILDER.define("avoidDuplicates", true);
        BUILDER.pop();
        BUILDER.push("mining");
        BUILDER.comment("Outline the blocks an Excavation tool would break while looking at a block");
        SHOW_EXCAVATION_PREVIEW = BUILDER.define("showExcavationPreview", true);
        BUILDER.comment("Show the mass/precise mining hint above the hotbar");
        SHOW_MINING_HINT = BUILDER.define("showMiningHint", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        // Loading fires for every config of this mod, including the gameplay one, so the identity
        // check against SPEC stops another file from setting the flag.
        if (event.getConfig().getSpec() == SPEC) {
            loaded = true;
            SimpleEnchantsMod.LOGGER.info("Client config loaded");
        }
    }

    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            SimpleEnchantsMod.LOGGER.info("Client config reloaded");
        }
    }

    // Mientras la config no esté cargada se usa el valor por defecto (true)
    public static boolean showTooltips() {
        try {
            // Before loading, the default is returned without touching the config value. After
            // loading, get() reads the current value, so an edit picked up on reload shows on the
            // next call.
            if (!loaded) return true;
            return SHOW_TOOLTIPS.get();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean showValues() {
        try {
            if (!loaded) return true;
            return SHOW_VALUES.get();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean avoidDuplicates() {
        try {
            if (!loaded) return true;
            return AVOID_DUPLICATES.get();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean showExcavationPreview() {
        try {
            if (!loaded) return true;
            return SHOW_EXCAVATION_PREVIEW.get();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean showMiningHint() {
        try {
            if (!loaded) return true;
            return SHOW_MINING_HINT.get();
        } catch (Exception e) {
            return true;
        }
    }
}
