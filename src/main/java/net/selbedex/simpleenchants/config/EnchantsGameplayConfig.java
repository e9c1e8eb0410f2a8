/*
 * Builds one Forge config spec for the mod's enchantments and exposes its values through static
 * fields and helper methods. A static block walks a single shared builder through a fixed
 * sequence. For each group, section pushes the group and records its enabled toggle in a map keyed
 * by the enchantment id, small define helpers add ranged values, and a pop closes the group before
 * the next one starts. build runs only once every group is done. Game code reads settings through
 * value, which falls back to defaults until the spec is loaded, and gates effects by id through
 * enabled and enchantmentLevel, while per-level helpers turn a level into limits, radii and tick
 * windows.
 */
package net.selbedex.simpleenchants.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.simpleenchants.SimpleEnchantsMod;

/**
 * Gameplay configuration for the custom enchantments: one section per
 * enchantment, each with an "enabled" toggle and its tuning values.
 */
@Mod.EventBusSubscriber(modid = "simple_enchants", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnchantsGameplayConfig {

    /**
     * Declared above the static block so it is initialized before that block runs; static
     * initializers execute in textual order, so moving this below the block would leave it null
     * when section first calls push.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Maps each section id to its enabled toggle, in the order the sections are declared. The key
     * is the first argument of section, not the camelCase group name written to the file, so
     * lookups in enabled must use that id exactly. A repeated id would replace the earlier entry.
     */
    private static final Map<String, ForgeConfigSpec.BooleanValue> ENABLED = new LinkedHashMap<>();

    static {
        // Every section call pushes one group level and must be matched by exactly one BUILDER.pop
        // before the next section; a missing pop would nest every later group inside this one and
        // change their paths in the file. Most sections ignore the returned toggle because enabled
        // reaches it through ENABLED.
        section("vampirism", "vampirism");
        VAMPIRISM_HEAL = decimal("healPerHitPerLevel", 0.5, 0.0, 20.0);
        BUILDER.pop();

        section("thunderstrike", "thunderstrike");
        THUNDERSTRIKE_CHANCE = chance("chancePerLevel", 0.05);
        THUNDERSTRIKE_CHAIN_RADIUS = decimal("chainRadius", 4.0, 0.0, 32.0);
        THUNDERSTRIKE_CHAINS = integer("targetsPerExtraLevel", 1, 0, 16);
        BUILDER.pop();

        section("auto_smelt", "autoSmelt");
        AUTO_SMELT_XP_MULTIPLIER = decimal("experienceMultiplier", 1.0, 0.0, 20.0);
        BUILDER.pop();

        section("vein_miner", "veinMiner");
        VEIN_MINER_BASE_BLOCKS = integer("baseBlockLimit", 8, 0, 256);
        VEIN_MINER_BLOCKS_PER_LEVEL = integer("blocksPerLevel", 8, 0, 256);
        BUILDER.pop();

        section("timber", "timber");
        TIMBER_MAX_BLOCKS = integer("maxBlocks", 50, 1, 256);
        BUILDER.pop();

        section("magnetism", "magnetism");
        MAGNETISM_BASE_RADIUS = decimal("baseRadius", 1.0, 0.0, 32.0);
        MAGNETISM_RADIUS_PER_LEVEL = decimal("radiusPerLevel", 4.0, 0.0, 16.0);
        BUILDER.pop();

        section("leech", "leech");
        LEECH_FOOD = integer("foodPerKillPerLevel", 1, 0, 20);
        LEECH_SATURATION = decimal("saturationPerLevel", 0.1, 0.0, 1.0);
        LEECH_REGENERATION_TICKS = ticks("regenerationTicksWhenFull", 40);
        LEECH_REGENERATION_AMPLIFIER = amplifier("regenerationAmplifier", 0);
        BUILDER.pop();

        section("frost_aspect", "frostAspect");
        FROST_CHANCE = chance("chancePerLevel", 0.15);
        FROST_DURATION = ticks("durationTicksPerLevel", 30);
        FROST_SLOWNESS_AMPLIFIER = amplifier("slownessAmplifier", 1);
        FROST_WEAKNESS_AMPLIFIER = amplifier("weaknessAmplifier", 0);
        BUILDER.pop();

        section("berserker", "berserker");
        // A builder comment attaches to the next value defined, and chance adds no comment of its
        // own, so this text lands on highHealthThreshold. The spec checks each threshold only
        // against 0..1 on its own; it does not compare them with each other.
        BUILDER.comment("Health fractions. Keep lowHealthThreshold <= midHealthThreshold <= highHealthThreshold.");
        BERSERKER_HIGH_HEALTH = chance("highHealthThreshold", 0.75);
        BERSERKER_MID_HEALTH = chance("midHealthThreshold", 0.5);
        BERSERKER_LOW_HEALTH = chance("lowHealthThreshold", 0.25);
        BERSERKER_STRENGTH_PER_LEVEL = integer("strengthPerLevel", 1, 0, 8);
        BERSERKER_MAX_STRENGTH = integer("maxStrengthLevel", 3, 0, 16);
        BERSERKER_DURATION = ticks("effectDurationTicks", 60);
        BERSERKER_RESISTANCE_AMPLIFIER = amplifier("resistanceAmplifierAtLowHealth", 0);
        BUILDER.pop();

        section("explosive_arrow", "explosiveArrow");
        EXPLOSIVE_BASE_RADIUS = decimal("baseRadius", 1.0, 0.0, 8.0);
        EXPLOSIVE_RADIUS_PER_LEVEL = decimal("radiusPerLevel", 0.5, 0.0, 8.0);
        EXPLOSIVE_DAMAGE_PER_LEVEL = decimal("damagePerLevel", 1.0, 0.0, 20.0);
        EXPLOSIVE_MAX_DAMAGE = decimal("maxExtraDamage", 3.0, 0.0, 100.0);
        BUILDER.pop();

        section("glowing_sight", "glowingSight");
        GLOWING_BASE_RADIUS = decimal("baseRadius", 0.0, 0.0, 32.0);
        GLOWING_RADIUS_PER_LEVEL = decimal("radiusPerLevel", 10.0, 0.0, 32.0);
        BUILDER.pop();

        section("poison_edge", "poisonEdge");
        POISON_CHANCE = chance("chancePerLevel", 0.15);
        POISON_BASE_PULSES = integer("basePulses", 1, 0, 32);
        POISON_PULSES_PER_LEVEL = integer("pulsesPerLevel", 1, 0, 16);
        POISON_INTERVAL = integer("pulseIntervalTicks", 15, 1, 1200);
        POISON_DAMAGE_LEVEL_OFFSET = integer("damageLevelOffset", 2, 0, 16);
        POISON_BASE_DURATION = ticks("baseDebuffDurationTicks", 60);
        POISON_DURATION_PER_LEVEL = ticks("debuffDurationTicksPerLevel", 20);
        BUILDER.pop();

        section("excavation", "excavation");
        EXCAVATION_RADIUS = integer("radius", 1, 0, 3);
        EXCAVATION_DEPTH_PER_LEVEL = integer("depthPerLevel", 1, 1, 8);
        EXCAVATION_MAX_BLOCKS = integer("maxBlocks", 27, 1, 256);
        BUILDER.pop();

        section("step_up", "stepUp");
        STEP_UP_FIRST_HEIGHT = decimal("heightAtLevelOne", 0.5, 0.0, 3.0);
        STEP_UP_SECOND_HEIGHT = decimal("heightAtLevelTwo", 1.0625, 0.0, 3.0);
        BUILDER.pop();

        section("water_walker", "waterWalker");
        // Plain define adds a boolean with no range, defaulting to true; like the other settings,
        // it sits inside the group pushed just above.
        WATER_WALKER_RESTORE_AIR = BUILDER.define("restoreAir", true);
        BUILDER.pop();

        section("magma_walker", "magmaWalker");
        MAGMA_WALKER_EXTINGUISH = BUILDER.define("extinguishFire", true);
        BUILDER.pop();

        section("swiftness", "swiftness");
        SWIFTNESS_SPEED = decimal("speedAdditionPerLevel", 0.02, 0.0, 0.5);
        BUILDER.pop();

        section("leap", "leap");
        LEAP_BOOST_PER_LEVEL = integer("jumpBoostPerLevel", 1, 0, 8);
        BUILDER.pop();

        // Sections with no tuning values still push and pop so that their enabled toggle gets its
        // own group and its ENABLED entry.
        section("night_vision", "nightVision");
        BUILDER.pop();

        section("greed", "greed");
        GREED_MINING_XP = integer("miningExperiencePerLevel", 1, 0, 100);
        GREED_KILL_XP = integer("killExperiencePerLevel", 3, 0, 100);
        BUILDER.pop();

        section("siphon", "siphon");
        SIPHON_HIT_XP = integer("experiencePerHitPerLevel", 1, 0, 100);
        BUILDER.pop();

        section("soulbound", "soulbound");
        BUILDER.pop();

        section("curse_fragility", "curseFragility");
        FRAGILITY_EXTRA_DAMAGE = integer("extraDurabilityDamagePerLevel", 1, 0, 100);
        BUILDER.pop();

        section("curse_burden", "curseBurden");
        BURDEN_SPEED_PENALTY = decimal("speedPenaltyPerPiece", 0.015, 0.0, 0.5);
        BUILDER.pop();

        section("curse_hunger", "curseHunger");
        HUNGER_AMPLIFIER_PER_PIECE = integer("hungerLevelsPerPiece", 1, 0, 8);
        BUILDER.pop();

        section("curse_clumsiness", "curseClumsiness");
        CLUMSINESS_DROP_CHANCE = chance("dropChancePerLevel", 0.10);
        CLUMSINESS_PICKUP_DELAY = ticks("pickupDelayTicks", 60);
        BUILDER.pop();

        section("curse_vulnerability", "curseVulnerability");
        VULNERABILITY_ARMOR_PENALTY = decimal("armorPenaltyPerPiece", 3.0, 0.0, 20.0);
        VULNERABILITY_TOUGHNESS_PENALTY = decimal("toughnessPenaltyPerPiece", 1.0, 0.0, 20.0);
        VULNERABILITY_DAMAGE_MULTIPLIER = decimal("extraDamageFractionPerPiece", 0.35, 0.0, 5.0);
        BUILDER.pop();

        section("puppeteer", "puppeteer");
        PUPPETEER_CHANCE = chance("chancePerLevel", 0.12);
        PUPPETEER_DURATION = ticks("durationTicksPerLevel", 60);
        PUPPETEER_TARGET_RADIUS = decimal("targetSearchRadius", 10.0, 0.0, 32.0);
        BUILDER.pop();

        section("reach", "reach");
        REACH_DISTANCE = decimal("distancePerLevel", 0.5, 0.0, 8.0);
        BUILDER.pop();

        section("replant", "replant");
        REPLANT_CONSUME_SAPLING = BUILDER.define("consumeSapling", true);
        BUILDER.pop();

        // Unlike the other sections, the toggles of feather_fall, warded and second_wind are also
        // kept in fields, so their dedicated getters can read them without an id lookup.
        FEATHER_FALL_ENABLED = section("feather_fall", "featherFall");
        FEATHER_FALL_REDUCTION = chance("reductionPerLevel", EnchantsGameplayConfig.DEFAULT_FEATHER_FALL_REDUCTION);
        BUILDER.pop();

        WARDED_ENABLED = section("warded", "warded");
        WARDED_REDUCTION = decimal("reductionPerLevel", EnchantsGameplayConfig.DEFAULT_WARDED_REDUCTION, 0.0, 20.0);
        BUILDER.pop();

        SECOND_WIND_ENABLED = section("second_wind", "secondWind");
        SECOND_WIND_CHANCE = chance("chancePerLevel", EnchantsGameplayConfig.DEFAULT_SECOND_WIND_CHANCE);
        SECOND_WIND_RESISTANCE_TICKS = ticks("resistanceTicks", 60);
        SECOND_WIND_RESISTANCE_AMPLIFIER = amplifier("resistanceAmplifier", 1);
        BUILDER.pop();

        section("harvester", "harvester");
        HARVESTER_RADIUS_PER_LEVEL = integer("radiusPerExtraLevel", 1, 0, 3);
        HARVESTER_MAX_RADIUS = integer("maxRadius", 2, 0, 3);
        HARVESTER_MAX_CROPS = integer("maxCrops", 25, 1, 49);
        HARVESTER_DURABILITY = integer("durabilityPerCrop", 1, 0, 100);
        HARVESTER_CONSUME_SEEDS = BUILDER.define("consumeSeeds", true);
        BUILDER.pop();

        section("parry", "parry");
        // This comment attaches to windowTicks, whose lower bound of 6 keeps the base window above
        // the 5 ticks it mentions.
        BUILDER.comment("Ticks since raising the shield; vanilla shields start blocking after 5 ticks.");
        PARRY_WINDOW_TICKS = integer("windowTicks", 8, 6, 40);
        PARRY_EXTRA_WINDOW_TICKS = integer("extraWindowTicksPerLevel", 2, 0, 20);
        PARRY_COOLDOWN_TICKS = ticks("cooldownTicks", 40);
        PARRY_SPEED_MULTIPLIER = decimal("reflectedSpeedMultiplier", 1.0, 0.1, 3.0);
        PARRY_DAMAGE_MULTIPLIER = decimal("reflectedDamageMultiplier", 1.0, 0.0, 5.0);
        // Like the comment above windowTicks, this text goes onto the next setting,
        // protectShieldDurability.
        BUILDER.comment("Keep the shield at full durability when a parry reflects an arrow.");
        PARRY_PROTECT_DURABILITY = BUILDER.define("protectShieldDurability", true);
        BUILDER.pop();

        section("sniper", "sniper");
        SNIPER_MIN_DISTANCE = decimal("minimumDistance", 12.0, 0.0, 128.0);
        SNIPER_BONUS_PER_BLOCK = decimal("bonusFractionPerBlockPerLevel", 0.01, 0.0, 1.0);
        SNIPER_MAX_BONUS = decimal("maxBonusFraction", 0.75, 0.0, 5.0);
        BUILDER.pop();

        // Must run after the last pop: every setting defined so far becomes part of the spec, and
        // the value handles assigned above are only usable through SPEC from here on.
        SPEC = BUILDER.build();
    }

    /**
     * Opens a group named by name and adds its enabled toggle, defaulting to true, with the shared
     * comment attached. It registers the toggle under id before returning it. The caller owns the
     * matching pop.
     */
    private static ForgeConfigSpec.BooleanValue section(String id, String name) {
        BUILDER.push(name);
        BUILDER.comment("Disable the effect without removing the enchantment from saved items or the registry.");
        ForgeConfigSpec.BooleanValue setting = BUILDER.define("enabled", true);
        ENABLED.put(id, setting);
        return setting;
    }

    /**
     * Thin wrapper over defineInRange. Forge rejects a stored value outside [min, max] and falls
     * back to def, so each range below is the only validation its setting gets.
     */
    private static ForgeConfigSpec.IntValue integer(String name, int def, int min, int max) {
        return BUILDER.defineInRange(name, def, min, max);
    }

    /**
     * Double counterpart of integer; overload resolution on the double arguments selects the
     * DoubleValue form of defineInRange.
     */
    private static ForgeConfigSpec.DoubleValue decimal(String name, double def, double min, double max) {
        return BUILDER.defineInRange(name, def, min, max);
    }

    /**
     * Probabilities and fractions are limited to 0..1, so chancePerLevel at 0.15 and level 3 gives
     * at most 0.45 if a caller multiplies by level; the multiplication itself is left to callers.
     */
    private static ForgeConfigSpec.DoubleValue chance(String name, double def) {
        return decimal(name, def, 0.0, 1.0);
    }

    /**
     * Adds the tick comment and limits durations to 0..12000 ticks, which is ten minutes at 20
     * ticks per second.
     */
    private static ForgeConfigSpec.IntValue ticks(String name, int def) {
        BUILDER.comment("Duration in game ticks (20 ticks = 1 second).");
        return integer(name, def, 0, 12000);
    }

    /**
     * Limits amplifiers to 0..15, so the strongest configurable effect is level XVI.
     */
    private static ForgeConfigSpec.IntValue amplifier(String name, int def) {
        BUILDER.comment("Zero-based effect amplifier: 0 = level I, 1 = level II.");
        return integer(name, def, 0, 15);
    }

    // --- General ---
    public static final ForgeConfigSpec SPEC;

    // --- Vampirism ---
    public static final ForgeConfigSpec.DoubleValue VAMPIRISM_HEAL;

    // --- Thunderstrike ---
    public static final ForgeConfigSpec.DoubleValue THUNDERSTRIKE_CHANCE;
    /**
     * Each field below is assigned exactly once inside the static block; Java's
     * definite-assignment rule rejects a blank final left unassigned, so a new setting needs both
     * its declaration here and its define call above.
     */
    public static final ForgeConfigSpec.DoubleValue THUNDERSTRIKE_CHAIN_RADIUS;
    public static final ForgeConfigSpec.IntValue THUNDERSTRIKE_CHAINS;

    // --- Auto-Smelt ---
    public static final ForgeConfigSpec.DoubleValue AUTO_SMELT_XP_MULTIPLIER;

    // --- Vein Miner ---
    public static final ForgeConfigSpec.IntValue VEIN_MINER_BASE_BLOCKS;
    public static final ForgeConfigSpec.IntValue VEIN_MINER_BLOCKS_PER_LEVEL;

    // --- Timber ---
    public static final ForgeConfigSpec.IntValue TIMBER_MAX_BLOCKS;

    // --- Magnetism ---
    public static final ForgeConfigSpec.DoubleValue MAGNETISM_BASE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue MAGNETISM_RADIUS_PER_LEVEL;

    // --- Leech ---
    public static final ForgeConfigSpec.IntValue LEECH_FOOD;
    public static final ForgeConfigSpec.DoubleValue LEECH_SATURATION;
    public static final ForgeConfigSpec.IntValue LEECH_REGENERATION_TICKS;
    public static final ForgeConfigSpec.IntValue LEECH_REGENERATION_AMPLIFIER;

    // --- Frost Aspect ---
    public static final ForgeConfigSpec.DoubleValue FROST_CHANCE;
    public static final ForgeConfigSpec.IntValue FROST_DURATION;
    public static final ForgeConfigSpec.IntValue FROST_SLOWNESS_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue FROST_WEAKNESS_AMPLIFIER;

    // --- Berserker ---
    public static final ForgeConfigSpec.DoubleValue BERSERKER_HIGH_HEALTH;
    /**
     * All three thresholds are fractions in 0..1 that the spec does not order among themselves;
     * see the comment on the berserker group.
     */
    public static final ForgeConfigSpec.DoubleValue BERSERKER_MID_HEALTH;
    public static final ForgeConfigSpec.DoubleValue BERSERKER_LOW_HEALTH;
    public static final ForgeConfigSpec.IntValue BERSERKER_STRENGTH_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue BERSERKER_MAX_STRENGTH;
    public static final ForgeConfigSpec.IntValue BERSERKER_DURATION;
    public static final ForgeConfigSpec.IntValue BERSERKER_RESISTANCE_AMPLIFIER;

    // --- Explosive Arrow ---
    public static final ForgeConfigSpec.DoubleValue EXPLOSIVE_BASE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue EXPLOSIVE_RADIUS_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue EXPLOSIVE_DAMAGE_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue EXPLOSIVE_MAX_DAMAGE;

    // --- Glowing Sight ---
    public static final ForgeConfigSpec.DoubleValue GLOWING_BASE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue GLOWING_RADIUS_PER_LEVEL;

    // --- Poison Edge ---
    public static final ForgeConfigSpec.DoubleValue POISON_CHANCE;
    public static final ForgeConfigSpec.IntValue POISON_BASE_PULSES;
    public static final ForgeConfigSpec.IntValue POISON_PULSES_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue POISON_INTERVAL;
    public static final ForgeConfigSpec.IntValue POISON_DAMAGE_LEVEL_OFFSET;
    public static final ForgeConfigSpec.IntValue POISON_BASE_DURATION;
    public static final ForgeConfigSpec.IntValue POISON_DURATION_PER_LEVEL;

    // --- Excavation ---
    public static final ForgeConfigSpec.IntValue EXCAVATION_RADIUS;
    public static final ForgeConfigSpec.IntValue EXCAVATION_DEPTH_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue EXCAVATION_MAX_BLOCKS;

    // --- Step-Up ---
    public static final ForgeConfigSpec.DoubleValue STEP_UP_FIRST_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue STEP_UP_SECOND_HEIGHT;

    // --- Water Walker ---
    public static final ForgeConfigSpec.BooleanValue WATER_WALKER_RESTORE_AIR;

    // --- Magma Walker ---
    public static final ForgeConfigSpec.BooleanValue MAGMA_WALKER_EXTINGUISH;

    // --- Swiftness ---
    public static final ForgeConfigSpec.DoubleValue SWIFTNESS_SPEED;

    // --- Leap ---
    public static final ForgeConfigSpec.IntValue LEAP_BOOST_PER_LEVEL;

    // --- Greed ---
    public static final ForgeConfigSpec.IntValue GREED_MINING_XP;
    public static final ForgeConfigSpec.IntValue GREED_KILL_XP;

    // --- Siphon ---
    public static final ForgeConfigSpec.IntValue SIPHON_HIT_XP;

    // --- Puppeteer ---
    public static final ForgeConfigSpec.DoubleValue PUPPETEER_CHANCE;
    public static final ForgeConfigSpec.IntValue PUPPETEER_DURATION;
    public static final ForgeConfigSpec.DoubleValue PUPPETEER_TARGET_RADIUS;

    // --- Fragility ---
    public static final ForgeConfigSpec.IntValue FRAGILITY_EXTRA_DAMAGE;

    // --- Burden ---
    public static final ForgeConfigSpec.DoubleValue BURDEN_SPEED_PENALTY;

    // --- Hunger Curse ---
    public static final ForgeConfigSpec.IntValue HUNGER_AMPLIFIER_PER_PIECE;

    // --- Clumsiness ---
    public static final ForgeConfigSpec.DoubleValue CLUMSINESS_DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue CLUMSINESS_PICKUP_DELAY;

    // --- Vulnerability ---
    public static final ForgeConfigSpec.DoubleValue VULNERABILITY_ARMOR_PENALTY;
    public static final ForgeConfigSpec.DoubleValue VULNERABILITY_TOUGHNESS_PENALTY;
    public static final ForgeConfigSpec.DoubleValue VULNERABILITY_DAMAGE_MULTIPLIER;

    // --- Reach ---
    public static final ForgeConfigSpec.DoubleValue REACH_DISTANCE;

    // --- Replant ---
    public static final ForgeConfigSpec.BooleanValue REPLANT_CONSUME_SAPLING;

    // --- Feather Fall ---
    public static final ForgeConfigSpec.BooleanValue FEATHER_FALL_ENABLED;
    /**
     * Its default comes from DEFAULT_FEATHER_FALL_REDUCTION, so changing that constant changes the
     * value written to a freshly generated file.
     */
    public static final ForgeConfigSpec.DoubleValue FEATHER_FALL_REDUCTION;

    // --- Warded ---
    public static final ForgeConfigSpec.BooleanValue WARDED_ENABLED;
    public static final ForgeConfigSpec.DoubleValue WARDED_REDUCTION;

    // --- Second Wind ---
    public static final ForgeConfigSpec.BooleanValue SECOND_WIND_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SECOND_WIND_CHANCE;
    public static final ForgeConfigSpec.IntValue SECOND_WIND_RESISTANCE_TICKS;
    public static final ForgeConfigSpec.IntValue SECOND_WIND_RESISTANCE_AMPLIFIER;

    // --- Harvester ---
    public static final ForgeConfigSpec.IntValue HARVESTER_RADIUS_PER_LEVEL;
    /**
     * Both this cap and radiusPerExtraLevel are limited to 0..3, so harvesterRadius never returns
     * more than 3.
     */
    public static final ForgeConfigSpec.IntValue HARVESTER_MAX_RADIUS;
    public static final ForgeConfigSpec.IntValue HARVESTER_MAX_CROPS;
    public static final ForgeConfigSpec.IntValue HARVESTER_DURABILITY;
    public static final ForgeConfigSpec.BooleanValue HARVESTER_CONSUME_SEEDS;

    // --- Parry ---
    public static final ForgeConfigSpec.IntValue PARRY_WINDOW_TICKS;
    /**
     * Added once per level above the first in parryWindow.
     */
    public static final ForgeConfigSpec.IntValue PARRY_EXTRA_WINDOW_TICKS;
    public static final ForgeConfigSpec.IntValue PARRY_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue PARRY_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PARRY_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue PARRY_PROTECT_DURABILITY;

    // --- Sniper ---
    public static final ForgeConfigSpec.DoubleValue SNIPER_MIN_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue SNIPER_BONUS_PER_BLOCK;
    public static final ForgeConfigSpec.DoubleValue SNIPER_MAX_BONUS;

    /**
     * The defaults of reductionPerLevel, reductionPerLevel and chancePerLevel in the feather_fall,
     * warded and second_wind sections. The static block names them by class, since they are
     * declared below it.
     */
    public static final double DEFAULT_FEATHER_FALL_REDUCTION = 0.20;
    /**
     * These are compile-time constants, so the qualified reads in the static block see their
     * values even though the declarations come later in the file.
     */
    public static final double DEFAULT_WARDED_REDUCTION = 1.0;
    public static final double DEFAULT_SECOND_WIND_CHANCE = 0.10;

    // Falls back to the default value until the config file has been loaded.
    public static <T> T value(ForgeConfigSpec.ConfigValue<T> setting) {
        // Generic over the setting type, so the same call returns Integer, Double or Boolean.
        // Because of the fallback, code that runs before the file is read still receives the
        // spec's default rather than an error.
        return SPEC.isLoaded() ? setting.get() : setting.getDefault();
    }

    /**
     * Ids that were never registered through section have no toggle and count as enabled; only a
     * registered toggle set to false turns an effect off.
     */
    public static boolean enabled(ResourceLocation id) {
        // The lookup key is the string returned by id.m_135815_(), which must equal the id string
        // passed to section for the toggle to apply.
        var setting = ENABLED.get(id.m_135815_());
        return setting == null || value(setting);
    }

    // Level on the stack, clamped to the enchantment's max level; 0 when the stack is empty or the effect is disabled.
    public static int enchantmentLevel(ItemStack stack, ResourceLocation id) {
        // The enabled check runs before the registry lookup, so a disabled effect reports level 0
        // even when the enchantment exists and is present on the stack.
        if (stack.m_41619_() || !enabled(id)) return 0;
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(id);
        // A null registry result yields 0. Otherwise the stack's level is clamped to 0..m_6586_():
        // a stack level of 7 with m_6586_() returning 5 gives 5, and a negative level gives 0.
        return enchantment == null
                ? 0
                : Math.max(0, Math.min(stack.getEnchantmentLevel(enchantment), enchantment.m_6586_()));
    }

    /**
     * Levels below 1 count as 1, and depthPerLevel is at least 1, so the result is always at least
     * 1. Level 3 with the default depthPerLevel of 1 gives 3.
     */
    public static int excavationDepth(int level) {
        return Math.max(1, level) * value(EXCAVATION_DEPTH_PER_LEVEL);
    }

    /**
     * Base plus level times perLevel, clamped to 1..256. With defaults, level 3 gives 8 + 3 * 8 =
     * 32. Level 0 with a base of 0 still gives 1, and large settings stop at 256.
     */
    public static int veinMinerLimit(int level) {
        return Math.max(1, Math.min(256, value(VEIN_MINER_BASE_BLOCKS)
                + level * value(VEIN_MINER_BLOCKS_PER_LEVEL)));
    }

    /**
     * The first level adds no radius. With defaults, level 1 gives 0, level 2 gives 1, and level 4
     * gives min(2, 3 * 1) = 2. Because of the max(0, …) guard, levels 0 and below also give 0.
     */
    public static int harvesterRadius(int level) {
        return Math.min(value(HARVESTER_MAX_RADIUS), Math.max(0, level - 1) * value(HARVESTER_RADIUS_PER_LEVEL));
    }

    /**
     * Only levels above the first add extra ticks. With defaults, level 1 gives 8 and level 3
     * gives 8 + 2 * 2 = 12 ticks. Levels 0 and below get the base window.
     */
    public static int parryWindow(int level) {
        return value(PARRY_WINDOW_TICKS) + Math.max(0, level - 1) * value(PARRY_EXTRA_WINDOW_TICKS);
    }

    /**
     * One-line getters for the three sections whose toggles and values are kept in fields; each
     * goes through value, so it also works before the file has loaded.
     */
    public static boolean featherFallEnabled() { return value(FEATHER_FALL_ENABLED); }
    public static double featherFallReduction() { return value(FEATHER_FALL_REDUCTION); }
    public static boolean wardedEnabled() { return value(WARDED_ENABLED); }
    public static double wardedReduction() { return value(WARDED_REDUCTION); }
    public static boolean secondWindEnabled() { return value(SECOND_WIND_ENABLED); }
    public static double secondWindChance() { return value(SECOND_WIND_CHANCE); }

    /**
     * Registered on the mod event bus through the class annotation. The loading event fires once
     * for each of the mod's config files, which is why the spec identity check below is needed.
     */
    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        // Compares by reference, so only this spec's file triggers the log. ENABLED.size() is the
        // number of distinct section ids, 36 as declared above.
        if (event.getConfig().getSpec() == SPEC) {
            SimpleEnchantsMod.LOGGER.info(
                    "Gameplay config loaded: {} enchantment sections", ENABLED.size());
        }
    }

    /**
     * Fires when the file changes while the game is running. Values read through value pick up the
     * new settings without a restart, so this handler only logs.
     */
    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            SimpleEnchantsMod.LOGGER.info("Gameplay config reloaded");
        }
    }
}
