/*
 * Adds a gray italic description and a colored value line beneath each simple_enchants enchantment
 * shown in an item tooltip. onItemTooltip finds each enchantment's name line by its translated
 * text with indexOfEnchantmentLine and inserts lines directly after it. valueLine turns the
 * gameplay config and the enchantment level into a translatable stat line, formatting numbers
 * through number, percent and probability. Client config decides whether anything is shown,
 * whether values appear, and whether descriptions already in the tooltip, or expected from the
 * enchdesc mod, are left out. All methods are static and no state is kept between calls.
 */
package net.selbedex.simpleenchants.event;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.simpleenchants.config.EnchantsClientConfig;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

/**
 * Tooltips are client-only.
 */
@Mod.EventBusSubscriber(modid = "simple_enchants", value = Dist.CLIENT)
public class EnchantmentTooltipHandler {
    /**
     * Mod id checked through ModList; when it is loaded and duplicate avoidance is on,
     * descriptions are left out and only value lines are added.
     */
    private static final String ENCHANTMENT_DESCRIPTIONS_MOD_ID = "enchdesc";

    /**
     * Registered at LOWEST priority so it runs after handlers with higher priorities, whose lines
     * are then already in the list when name lines and duplicate descriptions are searched for.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!EnchantsClientConfig.showTooltips()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        List<Component> lines = event.getToolTip();
        boolean avoidDuplicates = EnchantsClientConfig.avoidDuplicates();
        // The mod lookup happens once per tooltip and only when duplicate avoidance is on;
        // otherwise the flag stays false.
        boolean externalDescriptionMod = avoidDuplicates && hasExternalDescriptionMod();

        // Lines are inserted while looping, which shifts indexes, so each enchantment's name line
        // is searched for again on the current list rather than remembered.
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
            Enchantment enchantment = entry.getKey();
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            // Enchantments with no registry id, or whose m_135827_ part is not simple_enchants,
            // are skipped and their tooltip lines left alone.
            if (id == null || !"simple_enchants".equals(id.m_135827_())) {
                continue;
            }

            String translationKey = "enchantment." + id.m_135827_() + "." + id.m_135815_();
            // If the name line is not in the tooltip, for example when another handler hid or
            // reworded it, nothing is added for this enchantment.
            int enchantmentIndex = indexOfEnchantmentLine(lines, translationKey);
            if (enchantmentIndex < 0) {
                continue;
            }

            // The description key is the name key plus .desc, so
            // enchantment.simple_enchants.vampirism gives
            // enchantment.simple_enchants.vampirism.desc.
            Component description = Component.m_237115_(translationKey + ".desc")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC);
            // A disabled enchantment always gets the dark red disabled line, even with showValues
            // off; otherwise the level passed on is capped by the enchantment's m_6586_, so a
            // stack at level 7 with a cap of 3 is shown as level 3. Null means no value line.
            Component valueLine = !EnchantsGameplayConfig.enabled(id)
                    ? Component.m_237115_("value.simple_enchants.disabled").m_130940_(ChatFormatting.DARK_RED)
                    : EnchantsClientConfig.showValues()
                    ? valueLine(id.m_135815_(), Math.min(entry.getValue(), enchantment.m_6586_()))
                    : null;

            if (avoidDuplicates) {
                // Matching is on the full resolved text, so a description with the same text
                // already added by another handler replaces ours, and the value line goes right
                // after that existing line.
                int duplicateIndex = indexOfText(lines, description.getString());
                if (duplicateIndex >= 0) {
                    if (valueLine != null) {
                        lines.add(duplicateIndex + 1, valueLine);
                    }
                    continue;
                }

                // If an external enchantment-description mod is present, avoid
                // teaching the same enchantment twice.
                if (externalDescriptionMod) {
                    if (valueLine != null) {
                        // Only the value line goes in, directly under the name line.
                        lines.add(enchantmentIndex + 1, valueLine);
                    }
                    continue;
                }
            }

            // Default layout is name, then description, then value line, each inserted at a fixed
            // offset from the name line.
            lines.add(enchantmentIndex + 1, description);
            if (valueLine != null) {
                lines.add(enchantmentIndex + 2, valueLine);
            }
        }
    }

    /**
     * Any exception thrown while querying the mod list counts as the mod not being loaded.
     */
    private static boolean hasExternalDescriptionMod() {
        try {
            return ModList.get().isLoaded(ENCHANTMENT_DESCRIPTIONS_MOD_ID);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Resolves the key to its display text on this client and returns the first line equal to it
     * or starting with it plus a space, so with the name Leech both Leech and Leech III match but
     * Leeching does not; -1 when none match.
     */
    private static int indexOfEnchantmentLine(List<Component> lines, String translationKey) {
        String enchantmentName = Component.m_237115_(translationKey).getString();

        for (int index = 0; index < lines.size(); index++) {
            String text = lines.get(index).getString();
            if (text.equals(enchantmentName) || text.startsWith(enchantmentName + " ")) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Returns the index of the first line whose plain text equals expected exactly, or -1.
     */
    private static int indexOfText(List<Component> lines, String expected) {
        for (int index = 0; index < lines.size(); index++) {
            if (lines.get(index).getString().equals(expected)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Builds the tooltip value line for an enchantment path from the gameplay config.
     */
    private static Component valueLine(String id, int level) {
        // Level 0 or below yields no value line.
        if (level <= 0) {
            return null;
        }

        // Keyed on the id path; unknown paths, and the walker cases whose config flag is false,
        // return null so no value line is added.
        return switch (id) {
            // Probability clamps the product into 0 to 1, so a reduction of 0.3 at level 4 gives
            // 1.2 and shows as 100%.
            case "feather_fall" -> statistic("fall_reduction", probability(EnchantsGameplayConfig.featherFallReduction() * level));
            case "warded" -> statistic("flat_reduction", number(EnchantsGameplayConfig.wardedReduction() * level) + " HP");
            case "second_wind" -> statistic("chance", probability(EnchantsGameplayConfig.secondWindChance() * level));
            case "vampirism" -> statistic("heal", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL) * level));
            // The chain count is (level - 1) times the configured chains, so level 1 shows zero
            // chains.
            case "thunderstrike" -> statistic("thunderstrike", probability(EnchantsGameplayConfig.value(EnchantsGameplayConfig.THUNDERSTRIKE_CHANCE) * level),
                    (level - 1) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.THUNDERSTRIKE_CHAINS));
            case "auto_smelt" -> statistic("xp_multiplier", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.AUTO_SMELT_XP_MULTIPLIER)));
            case "vein_miner" -> statistic("block_limit", EnchantsGameplayConfig.veinMinerLimit(level));
            case "timber" -> statistic("block_limit", EnchantsGameplayConfig.value(EnchantsGameplayConfig.TIMBER_MAX_BLOCKS));
            case "magnetism" -> statistic("radius", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGNETISM_BASE_RADIUS)
                    + EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGNETISM_RADIUS_PER_LEVEL) * level));
            case "glowing_sight" -> statistic("radius", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.GLOWING_BASE_RADIUS)
                    + EnchantsGameplayConfig.value(EnchantsGameplayConfig.GLOWING_RADIUS_PER_LEVEL) * level));
            case "leech" -> statistic("food_restore", EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_FOOD) * level,
                    number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_REGENERATION_TICKS) / 20D));
            // Tick values are divided by 20 to show seconds; a duration of 60 ticks at level 2
            // gives 120 / 20 = 6.
            case "frost_aspect" -> statistic("chance_duration", probability(EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_CHANCE) * level),
                    number((EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_DURATION) * level) / 20D));
            // Strength grows as (level + 1) times the per-level value, capped at the configured
            // maximum; with 1 per level and a maximum of 2, level 3 gives min(2, 4) = 2.
            case "berserker" -> statistic("max_strength", Math.min(EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_MAX_STRENGTH),
                    (level + 1) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_STRENGTH_PER_LEVEL)));
            case "explosive_arrow" -> statistic("explosive", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_BASE_RADIUS)
                    + EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_RADIUS_PER_LEVEL) * level),
                    number(Math.min(EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_MAX_DAMAGE),
                            EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_DAMAGE_PER_LEVEL) * level)));
            case "poison_edge" -> statistic("poison_pulses", probability(EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_CHANCE) * level),
                    EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_BASE_PULSES)
                    + EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_PULSES_PER_LEVEL) * level);
            // Area is diameter × diameter × depth with diameter 2r + 1, the same grid
            // ExcavationSelection.targets walks; radius 1 and depth 3 give 3 × 3 × 3 = 27, shown
            // capped at the configured block maximum.
            case "excavation" -> {
                int diameter = EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_RADIUS) * 2 + 1;
                int depth = EnchantsGameplayConfig.excavationDepth(level);
                yield statistic("excavation_area", diameter, diameter, depth,
                        Math.min(EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_MAX_BLOCKS), diameter * diameter * depth));
            }
            // Only level 1 uses the first height; every higher level shows the second.
            case "step_up" -> statistic("step_height", number(level == 1
                    ? EnchantsGameplayConfig.value(EnchantsGameplayConfig.STEP_UP_FIRST_HEIGHT)
                    : EnchantsGameplayConfig.value(EnchantsGameplayConfig.STEP_UP_SECOND_HEIGHT)));
            case "water_walker" -> EnchantsGameplayConfig.value(EnchantsGameplayConfig.WATER_WALKER_RESTORE_AIR) ? statistic("restores_air") : null;
            case "magma_walker" -> EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGMA_WALKER_EXTINGUISH) ? statistic("extinguishes_fire") : null;
            case "swiftness" -> statistic("speed_bonus", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.SWIFTNESS_SPEED) * level));
            case "leap" -> statistic("jump_boost", EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEAP_BOOST_PER_LEVEL) * level);
            case "greed" -> statistic("greed_xp", EnchantsGameplayConfig.value(EnchantsGameplayConfig.GREED_MINING_XP) * level,
                    EnchantsGameplayConfig.value(EnchantsGameplayConfig.GREED_KILL_XP) * level);
            case "siphon" -> statistic("hit_xp", EnchantsGameplayConfig.value(EnchantsGameplayConfig.SIPHON_HIT_XP) * level);
            case "puppeteer" -> statistic("chance_duration", probability(EnchantsGameplayConfig.value(EnchantsGameplayConfig.PUPPETEER_CHANCE) * level),
                    number((EnchantsGameplayConfig.value(EnchantsGameplayConfig.PUPPETEER_DURATION) * level) / 20D));
            case "curse_fragility" -> statistic("extra_durability", EnchantsGameplayConfig.value(EnchantsGameplayConfig.FRAGILITY_EXTRA_DAMAGE) * level);
            case "curse_burden" -> statistic("speed_penalty", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.BURDEN_SPEED_PENALTY)));
            case "curse_hunger" -> statistic("hunger", EnchantsGameplayConfig.value(EnchantsGameplayConfig.HUNGER_AMPLIFIER_PER_PIECE));
            case "curse_clumsiness" -> statistic("proc_chance", probability(EnchantsGameplayConfig.value(EnchantsGameplayConfig.CLUMSINESS_DROP_CHANCE) * level));
            // The damage multiplier goes through percent, so 0.5 reads 50%, while the armor and
            // toughness penalties are plain numbers.
            case "curse_vulnerability" -> statistic("vulnerability", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_ARMOR_PENALTY)),
                    number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_TOUGHNESS_PENALTY)),
                    percent(EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_DAMAGE_MULTIPLIER)));
            case "reach" -> statistic("reach", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.REACH_DISTANCE) * level));
            case "replant" -> statistic(EnchantsGameplayConfig.value(EnchantsGameplayConfig.REPLANT_CONSUME_SAPLING)
                    ? "consume_sapling" : "keep_sapling");
            // Harvest area is a flat square of side 2r + 1 from harvesterRadius; radius 2 gives 5
            // × 5 = 25 crops, capped at the configured maximum.
            case "harvester" -> {
                int diameter = EnchantsGameplayConfig.harvesterRadius(level) * 2 + 1;
                yield statistic("harvest_area", diameter, diameter,
                        Math.min(EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_MAX_CROPS), diameter * diameter));
            }
            case "parry" -> statistic("parry_window", EnchantsGameplayConfig.parryWindow(level),
                    number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.PARRY_COOLDOWN_TICKS) / 20D));
            // The per-block bonus is multiplied by level and, like the maximum, shown through
            // percent without clamping.
            case "sniper" -> statistic("sniper_bonus", number(EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_MIN_DISTANCE)),
                    percent(EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_BONUS_PER_BLOCK) * level),
                    percent(EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_MAX_BONUS)));
            default -> null;
        };
    }

    /**
     * Builds the translatable line value.simple_enchants.<name> in dark aqua; arguments fill the
     * translation's placeholders in the order given.
     */
    private static Component statistic(String name, Object... arguments) {
        return Component.m_237110_("value.simple_enchants." + name, arguments).m_130940_(ChatFormatting.DARK_AQUA);
    }

    /**
     * Rounds half up to at most four decimals and drops trailing zeros, so 0.1 × 3 =
     * 0.30000000000000004 becomes 0.3; toPlainString keeps 100 from printing as 1E+2 after
     * stripping.
     */
    private static String number(double value) {
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Converts a fraction to a percentage string, so 0.25 becomes 25%.
     */
    private static String percent(double fraction) {
        return number(fraction * 100D) + "%";
    }

    /**
     * Clamps to 0..1 before formatting, so negative values show 0% and values above 1 show 100%.
     */
    private static String probability(double fraction) {
        return percent(Math.min(1D, Math.max(0D, fraction)));
    }
}
