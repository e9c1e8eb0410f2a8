/*
 * Registers the mod's custom enchantments and one mob effect with Forge, then logs which
 * enchantments ended up in the registry. Both handlers are static and subscribed on the mod event
 * bus. registerEnchantments runs during the registry events and fills the enchantment and
 * mob-effect registries. onCommonSetup runs later, during common setup, and reads the enchantment
 * registry back, keeping only keys that match this mod's id string. Each enchantment is a new
 * instance created inside the registration lambda and handed straight to the registry.
 */
package net.selbedex.simpleenchants;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.selbedex.simpleenchants.enchantment.AutoSmeltEnchantment;
import net.selbedex.simpleenchants.enchantment.BerserkerEnchantment;
import net.selbedex.simpleenchants.enchantment.CurseBurdenEnchantment;
import net.selbedex.simpleenchants.enchantment.CurseClumsinessEnchantment;
import net.selbedex.simpleenchants.enchantment.CurseFragilityEnchantment;
import net.selbedex.simpleenchants.enchantment.CurseHungerEnchantment;
import net.selbedex.simpleenchants.enchantment.CurseVulnerabilityEnchantment;
import net.selbedex.simpleenchants.enchantment.ExcavationEnchantment;
import net.selbedex.simpleenchants.enchantment.ExplosiveArrowEnchantment;
import net.selbedex.simpleenchants.enchantment.FeatherFallEnchantment;
import net.selbedex.simpleenchants.enchantment.FrostAspectEnchantment;
import net.selbedex.simpleenchants.enchantment.GlowingSightEnchantment;
import net.selbedex.simpleenchants.enchantment.GreedEnchantment;
import net.selbedex.simpleenchants.enchantment.HarvesterEnchantment;
import net.selbedex.simpleenchants.enchantment.LeapEnchantment;
import net.selbedex.simpleenchants.enchantment.LeechEnchantment;
import net.selbedex.simpleenchants.enchantment.MagmaWalkerEnchantment;
import net.selbedex.simpleenchants.enchantment.MagnetismEnchantment;
import net.selbedex.simpleenchants.enchantment.NightVisionEnchantment;
import net.selbedex.simpleenchants.enchantment.ParryEnchantment;
import net.selbedex.simpleenchants.enchantment.PoisonEdgeEnchantment;
import net.selbedex.simpleenchants.enchantment.PuppeteerEffect;
import net.selbedex.simpleenchants.enchantment.PuppeteerEnchantment;
import net.selbedex.simpleenchants.enchantment.ReachEnchantment;
import net.selbedex.simpleenchants.enchantment.ReplantEnchantment;
import net.selbedex.simpleenchants.enchantment.SecondWindEnchantment;
import net.selbedex.simpleenchants.enchantment.SiphonEnchantment;
import net.selbedex.simpleenchants.enchantment.SniperEnchantment;
import net.selbedex.simpleenchants.enchantment.SoulboundEnchantment;
import net.selbedex.simpleenchants.enchantment.StepUpEnchantment;
import net.selbedex.simpleenchants.enchantment.SwiftnessEnchantment;
import net.selbedex.simpleenchants.enchantment.ThunderstrikeEnchantment;
import net.selbedex.simpleenchants.enchantment.TimberEnchantment;
import net.selbedex.simpleenchants.enchantment.VampirismEnchantment;
import net.selbedex.simpleenchants.enchantment.VeinMinerEnchantment;
import net.selbedex.simpleenchants.enchantment.WardedEnchantment;
import net.selbedex.simpleenchants.enchantment.WaterWalkerEnchantment;

/**
 * The MOD bus setting is required because RegisterEvent and FMLCommonSetupEvent are posted on the
 * mod bus; on the default game bus neither handler would run.
 */
@Mod.EventBusSubscriber(modid = "simple_enchants", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnchantmentRegistry {

    /**
     * RegisterEvent fires once for each registry, and event.register runs its lambda only when the
     * event is for the given key, so the enchantment block and the effect block each run once even
     * though this method is called many times.
     */
    @SubscribeEvent
    public static void registerEnchantments(RegisterEvent event) {
        // Ids are lowercase with underscores because ResourceLocation rejects uppercase and other
        // characters. Each path under "simple_enchants" must be unique in this registry, and
        // renaming one changes that enchantment's registry id, which is the id saved with
        // enchanted items.
        event.register(ForgeRegistries.Keys.ENCHANTMENTS, helper -> {
            // Registration order here does not affect the setup log, which sorts the names:
            // vampirism is registered first, but auto_smelt is listed first.
            helper.register(new ResourceLocation("simple_enchants", "vampirism"), new VampirismEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "thunderstrike"), new ThunderstrikeEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "auto_smelt"), new AutoSmeltEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "vein_miner"), new VeinMinerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "timber"), new TimberEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "magnetism"), new MagnetismEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "leech"), new LeechEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "frost_aspect"), new FrostAspectEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "berserker"), new BerserkerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "explosive_arrow"), new ExplosiveArrowEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "glowing_sight"), new GlowingSightEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "poison_edge"), new PoisonEdgeEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "excavation"), new ExcavationEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "step_up"), new StepUpEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "water_walker"), new WaterWalkerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "magma_walker"), new MagmaWalkerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "swiftness"), new SwiftnessEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "leap"), new LeapEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "night_vision"), new NightVisionEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "greed"), new GreedEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "siphon"), new SiphonEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "soulbound"), new SoulboundEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "curse_fragility"), new CurseFragilityEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "curse_burden"), new CurseBurdenEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "curse_hunger"), new CurseHungerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "curse_clumsiness"), new CurseClumsinessEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "curse_vulnerability"), new CurseVulnerabilityEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "puppeteer"), new PuppeteerEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "reach"), new ReachEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "replant"), new ReplantEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "feather_fall"), new FeatherFallEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "warded"), new WardedEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "second_wind"), new SecondWindEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "sniper"), new SniperEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "harvester"), new HarvesterEnchantment());
            helper.register(new ResourceLocation("simple_enchants", "parry"), new ParryEnchantment());
        });

        // The effect goes into the separate MOB_EFFECTS registry under its own RegisterEvent, so
        // it is not counted in the enchantment log. Its id "puppeteer_effect" lives in a different
        // registry from the "puppeteer" enchantment.
        event.register(ForgeRegistries.Keys.MOB_EFFECTS, helper ->
                helper.register(new ResourceLocation("simple_enchants", "puppeteer_effect"), new PuppeteerEffect()));
    }

    /**
     * FMLCommonSetupEvent is posted after the registry events, so by this point
     * ForgeRegistries.ENCHANTMENTS already holds every entry from registerEnchantments, alongside
     * vanilla entries and those of other mods.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Keeps only keys whose m_135827_ equals "simple_enchants", dropping vanilla entries and
        // entries from other mods. It then maps each key to its m_135815_ string and sorts the
        // result, so the log reads the same whatever the registration or registry iteration order.
        List<String> ids = ForgeRegistries.ENCHANTMENTS.getKeys().stream()
                .filter(key -> "simple_enchants".equals(key.m_135827_()))
                .map(ResourceLocation::m_135815_)
                .sorted()
                .collect(Collectors.toList());
        // With the 36 enchantments registered above, this logs "Registered 36 custom enchantments:
        // " followed by the sorted names.
        SimpleEnchantsMod.LOGGER.info("Registered {} custom enchantments: {}", ids.size(), String.join(", ", ids));
    }
}
