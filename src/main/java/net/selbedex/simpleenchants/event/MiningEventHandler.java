/*
 * Implements the mod's enchantments and curses as static Forge event handlers, reading each level
 * through EnchantsGameplayConfig and scaling every effect by its configured values. A player's
 * block break goes to at most one of Excavation, Timber, Vein Miner or Auto Smelt, and four
 * thread-local flags keep the breaks those routines cause from re-entering the handler. Player
 * ticks reapply passive effects, replacing attribute modifiers by fixed UUIDs. Bow levels pass
 * from release through SHOT_LEVELS into the arrow's persistent data, where the hurt and impact
 * handlers read them. Poison Edge and Parry keep their state in entity data, and soulbound stacks
 * wait in SOULBOUND_STASH until respawn.
 */
package net.selbedex.simpleenchants.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BookItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

@Mod.EventBusSubscriber(modid = "simple_enchants")
public class MiningEventHandler {
    /**
     * Registry ids of the enchantments. Each handler passes one to
     * EnchantsGameplayConfig.enchantmentLevel and acts only when the result is above 0.
     */
    private static final ResourceLocation AUTO_SMELT_ID = new ResourceLocation("simple_enchants", "auto_smelt");
    private static final ResourceLocation VEIN_MINER_ID = new ResourceLocation("simple_enchants", "vein_miner");
    private static final ResourceLocation TIMBER_ID = new ResourceLocation("simple_enchants", "timber");
    private static final ResourceLocation MAGNETISM_ID = new ResourceLocation("simple_enchants", "magnetism");
    private static final ResourceLocation LEECH_ID = new ResourceLocation("simple_enchants", "leech");
    private static final ResourceLocation FROST_ASPECT_ID = new ResourceLocation("simple_enchants", "frost_aspect");
    private static final ResourceLocation BERSERKER_ID = new ResourceLocation("simple_enchants", "berserker");
    private static final ResourceLocation EXPLOSIVE_ARROW_ID = new ResourceLocation("simple_enchants", "explosive_arrow");
    private static final ResourceLocation GLOWING_SIGHT_ID = new ResourceLocation("simple_enchants", "glowing_sight");
    private static final ResourceLocation POISON_EDGE_ID = new ResourceLocation("simple_enchants", "poison_edge");
    private static final ResourceLocation EXCAVATION_ID = new ResourceLocation("simple_enchants", "excavation");
    private static final ResourceLocation STEP_UP_ID = new ResourceLocation("simple_enchants", "step_up");
    private static final ResourceLocation WATER_WALKER_ID = new ResourceLocation("simple_enchants", "water_walker");
    private static final ResourceLocation MAGMA_WALKER_ID = new ResourceLocation("simple_enchants", "magma_walker");
    private static final ResourceLocation SWIFTNESS_ID = new ResourceLocation("simple_enchants", "swiftness");
    private static final ResourceLocation LEAP_ID = new ResourceLocation("simple_enchants", "leap");
    private static final ResourceLocation NIGHT_VISION_ID = new ResourceLocation("simple_enchants", "night_vision");
    private static final ResourceLocation GREED_ID = new ResourceLocation("simple_enchants", "greed");
    private static final ResourceLocation SIPHON_ID = new ResourceLocation("simple_enchants", "siphon");
    private static final ResourceLocation PUPPETEER_ID = new ResourceLocation("simple_enchants", "puppeteer");
    /**
     * Not an enchantment id. onLivingHurt looks this id up in the mob effect registry on each
     * qualifying hit and skips Puppeteer when the lookup gives null.
     */
    private static final ResourceLocation PUPPETEER_EFFECT_ID = new ResourceLocation("simple_enchants", "puppeteer_effect");
    private static final ResourceLocation SOULBOUND_ID = new ResourceLocation("simple_enchants", "soulbound");
    private static final ResourceLocation CURSE_FRAGILITY_ID = new ResourceLocation("simple_enchants", "curse_fragility");
    private static final ResourceLocation CURSE_BURDEN_ID = new ResourceLocation("simple_enchants", "curse_burden");
    private static final ResourceLocation CURSE_HUNGER_ID = new ResourceLocation("simple_enchants", "curse_hunger");
    private static final ResourceLocation CURSE_CLUMSINESS_ID = new ResourceLocation("simple_enchants", "curse_clumsiness");
    private static final ResourceLocation CURSE_VULNERABILITY_ID = new ResourceLocation("simple_enchants", "curse_vulnerability");
    private static final ResourceLocation REACH_ID = new ResourceLocation("simple_enchants", "reach");
    private static final ResourceLocation REPLANT_ID = new ResourceLocation("simple_enchants", "replant");
    private static final ResourceLocation FEATHER_FALL_ID = new ResourceLocation("simple_enchants", "feather_fall");
    private static final ResourceLocation WARDED_ID = new ResourceLocation("simple_enchants", "warded");
    private static final ResourceLocation SECOND_WIND_ID = new ResourceLocation("simple_enchants", "second_wind");
    private static final ResourceLocation HARVESTER_ID = new ResourceLocation("simple_enchants", "harvester");
    private static final ResourceLocation PARRY_ID = new ResourceLocation("simple_enchants", "parry");
    private static final ResourceLocation SNIPER_ID = new ResourceLocation("simple_enchants", "sniper");
    /**
     * Key of the compound that onArrowSpawn writes into an arrow's persistent data. It holds the
     * sniper and explosive levels and the launch x, y and z, which applySniperBonus and
     * onProjectileImpact read back.
     */
    private static final String ARROW_SHOT_TAG = "simple_enchants:shot";
    /**
     * Key of a long in the defender's persistent data. It holds the m_46467_ value at the last
     * parry plus PARRY_COOLDOWN_TICKS, and parryReady allows a new parry only once the current
     * m_46467_ value has reached it.
     */
    private static final String PARRY_READY_TAG = "simple_enchants:parry_ready";
    /**
     * Fixed modifier ids let the tick handler remove a modifier by id and add it again with a
     * fresh amount. Swiftness and Burden modify the same movement attribute, so they need distinct
     * ids to coexist. One REACH_UUID serves both reach attributes, because each is a separate
     * attribute instance.
     */
    private static final UUID SWIFTNESS_UUID = UUID.fromString("a1b2c3d4-0001-4a00-8000-000000000001");
    private static final UUID BURDEN_UUID = UUID.fromString("a1b2c3d4-0002-4a00-8000-000000000002");
    private static final UUID VULN_ARMOR_UUID = UUID.fromString("a1b2c3d4-0003-4a00-8000-000000000003");
    private static final UUID VULN_TOUGH_UUID = UUID.fromString("a1b2c3d4-0008-4a00-8000-000000000008");
    private static final UUID REACH_UUID = UUID.fromString("a1b2c3d4-0009-4a00-8000-000000000009");
    /**
     * Soulbound copies taken from a dead player's inventory, keyed by the player's UUID.
     * onPlayerDeath fills an entry, and onPlayerClone removes it when the respawned player with
     * the same UUID is created.
     */
    private static final Map<UUID, List<ItemStack>> SOULBOUND_STASH = new HashMap<>();

    /**
     * Each flag is set to true around one multi-block routine and reset in a finally block. Blocks
     * broken by those routines can post BreakEvents of their own, since harvestCrop and
     * destroySelectedBlock call ForgeHooks.onBlockBreakEvent directly. The check in onBlockBreak
     * makes those nested events return at once, so the curses, Greed and the area enchants apply
     * only to the block the player broke. Because the flags are thread-local, a flag set on one
     * thread does not suppress breaks handled on another.
     */
    private static final ThreadLocal<Boolean> isVeinMining = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<Boolean> isTimberChopping = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<Boolean> isExcavating = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<Boolean> isHarvesting = ThreadLocal.withInitial(() -> false);

    /**
     * Snapshot of the Sniper and Explosive Arrow levels read from the released weapon.
     */
    private record ShotLevels(int sniper, int explosive) {}
    /**
     * Keyed by shooter UUID. onArrowLoose writes it, onArrowSpawn reads it, and it is emptied at
     * the end of every server tick, so an entry never outlives the tick in which it was recorded.
     */
    private static final Map<UUID, ShotLevels> SHOT_LEVELS = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge posts tick events for both the START and END phases. Acting only on END makes this
        // run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Clearing here means a release that spawned no arrow leaves nothing behind. Otherwise a
        // later crossbow arrow from the same player would take that stale bow record instead of
        // reading the crossbow.
        SHOT_LEVELS.clear();
        // Each server player gets the gated fluid walk once per tick. This is in addition to the
        // ungated surface snap that onPlayerTick performs for the same boots.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) fluidWalk(player);
    }

    /**
     * LOWEST priority lets protection and other handlers decide first. Forge by default does not
     * deliver canceled events, so a break another handler already canceled never reaches this
     * method, and no curse, Greed or area mining applies to it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        // Prevent recursion
        if (isVeinMining.get() || isTimberChopping.get() || isExcavating.get() || isHarvesting.get()) return;

        ItemStack tool = player.m_21205_();
        if (tool.m_41619_()) return;

        // Fragility curse: breaking any block costs durability
        int fragilityBreak = EnchantsGameplayConfig.enchantmentLevel(tool, CURSE_FRAGILITY_ID);
        // Fragility is charged as level × FRAGILITY_EXTRA_DAMAGE before any rerouting. A level 2
        // curse with an extra damage of 3 costs 6 points here even when Excavation or Vein Miner
        // then cancels the event. The extra blocks those routines break add nothing from this
        // line, because any BreakEvent they post returns at the recursion check.
        if (fragilityBreak > 0) {
            tool.m_41622_(fragilityBreak * EnchantsGameplayConfig.value(EnchantsGameplayConfig.FRAGILITY_EXTRA_DAMAGE), player,
                    p -> p.m_21166_(EquipmentSlot.MAINHAND));
        }

        // Clumsiness curse: chance the held tool slips out of hand
        clumsinessDropIfCursed(player, EquipmentSlot.MAINHAND);

        int autoSmeltLevel = EnchantsGameplayConfig.enchantmentLevel(tool, AUTO_SMELT_ID);
        // With preciseMining true, the three area enchantments read as level 0, so only the
        // clicked block breaks. Greed and Auto Smelt still apply.
        boolean preciseMining = player.m_6144_();
        int veinMinerLevel = preciseMining ? 0 : EnchantsGameplayConfig.enchantmentLevel(tool, VEIN_MINER_ID);
        int timberLevel = preciseMining ? 0 : EnchantsGameplayConfig.enchantmentLevel(tool, TIMBER_ID);
        int excavationLevel = preciseMining ? 0 : EnchantsGameplayConfig.enchantmentLevel(tool, EXCAVATION_ID);
        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        Block block = state.m_60734_();

        // --- Greed: mining ores grants extra XP ---
        int greedLevel = EnchantsGameplayConfig.enchantmentLevel(tool, GREED_ID);
        // Greed pays once per player break, not per block, because any BreakEvent posted for the
        // extra ores returns at the recursion check. At level 2 with a GREED_MINING_XP of 3, a
        // whole vein still gives 6 XP.
        if (greedLevel > 0 && isOreBlock(block)) {
            player.m_6756_(greedLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.GREED_MINING_XP));
        }

        // The branches below form a priority order: Excavation, then Timber, then Vein Miner, then
        // Auto Smelt. The first that applies cancels the vanilla break and returns, so at most one
        // handles a break. An empty Excavation selection falls through to the next check.
        if (excavationLevel > 0) {
            List<BlockPos> targets = ExcavationSelection.targets(level, player, tool, pos,
                    ExcavationSelection.hitFace(player, pos), excavationLevel);
            if (!targets.isEmpty()) {
                event.setCanceled(true);
                // Excavation passes the Auto Smelt flag down so each excavated block can be
                // smelted. handleTimber always passes false, so logs felled by Timber are never
                // smelted.
                handleExcavation(level, player, tool, targets, autoSmeltLevel > 0);
                return;
            }
        }

        // Timber needs the clicked block to carry the log tag and the tool to be correct for its
        // drops. Otherwise the break goes on to the Vein Miner and Auto Smelt checks.
        if (timberLevel > 0 && isLogBlock(block) && ForgeHooks.isCorrectToolForDrops(state, player)) {
            event.setCanceled(true);
            handleTimber(level, player, tool, block, pos);
            return;
        }

        if (veinMinerLevel > 0 && isOreBlock(block) && ForgeHooks.isCorrectToolForDrops(state, player)) {
            event.setCanceled(true);
            handleVeinMiner(level, player, tool, block, pos, veinMinerLevel, autoSmeltLevel > 0);
            return;
        }

        // Reached only when no area enchantment handled the break. Without Auto Smelt the event is
        // left untouched and vanilla breaking proceeds.
        if (autoSmeltLevel <= 0) return;

        // The event is passed so that handleAutoSmelt cancels it only when at least one drop has a
        // smelting recipe. Unsmeltable blocks still break the vanilla way.
        handleAutoSmelt(event, level, player, tool, state, pos);
    }

    // --- Clumsiness and Harvester hooks ---

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        // Runs on every item right click. Unlike onRightClickBlock, it has no enchantment gate
        // before isRealInteraction, because clumsinessDropIfCursed checks the curse level itself.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only count deliberate interactions (placing blocks, items used over time,
        // targeting an entity or a block entity) for the clumsiness roll
        if (!isRealInteraction(event)) return;
        // The event's hand maps to the equipment slot that is rolled, so an offhand use only risks
        // the offhand item.
        EquipmentSlot slot = event.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        clumsinessDropIfCursed(player, slot);
    }

    /**
     * Runs the tests from cheapest to dearest: the stack's own item and use animation first, then
     * the hit test at distance 5.0. An entity hit always counts, and a block hit counts only when
     * its state passes m_155947_. Anything else returns false, so right-clicking air or a plain
     * block with a plain tool never rolls.
     */
    private static boolean isRealInteraction(PlayerInteractEvent.RightClickItem event) {
        ItemStack held = event.getItemStack();
        // Placing a block (including in midair) is an intentional action
        if (held.m_41720_() instanceof BlockItem) return true;
        // Any item that actually uses over time is a real interaction
        if (held.m_41780_() != UseAnim.NONE) return true;
        Player player = event.getEntity();
        // Something in reach is being targeted
        HitResult hit = player.m_19907_(5.0D, 1.0F, false);
        if (hit instanceof EntityHitResult) return true;
        if (hit instanceof BlockHitResult bhr) {
            BlockState state = event.getLevel().m_8055_(bhr.m_82425_());
            if (state.m_155947_()) return true; // chests, furnaces, signs...
        }
        return false;
    }

    /**
     * This handler and onHarvestCrops both listen to the block click. This one, at normal
     * priority, rolls Clumsiness for block items, items with a use animation and block-entity
     * clicks. An ordinary Harvester hoe clicked on a crop fails isRealBlockInteraction here, and
     * gets its single roll from onHarvestCrops instead.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Cheap gate first: only Clumsiness cares about block clicks
        ItemStack stack = event.getItemStack();
        if (EnchantsGameplayConfig.enchantmentLevel(stack, CURSE_CLUMSINESS_ID) <= 0) return;
        // Only placing blocks, items used over time and clicks on block entities count
        if (!isRealBlockInteraction(event, stack)) return;
        EquipmentSlot slot = event.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        clumsinessDropIfCursed(player, slot);
    }

    /**
     * Same rules as isRealInteraction. The clicked position comes from the event, so no hit test
     * is needed.
     */
    private static boolean isRealBlockInteraction(PlayerInteractEvent.RightClickBlock event, ItemStack stack) {
        // Placing blocks and items that use over time are real interactions
        if (stack.m_41720_() instanceof BlockItem) return true;
        if (stack.m_41780_() != UseAnim.NONE) return true;
        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Clicking a block entity is a real interaction
        return state.m_155947_();
    }

    /**
     * LOWEST priority lets other handlers deny the click first, and their DENY results are
     * honoured below. Runs on both sides: the client only answers SUCCESS, while the server
     * harvests and replants crops ring by ring.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHarvestCrops(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack tool = event.getItemStack();
        int harvesterLevel = EnchantsGameplayConfig.enchantmentLevel(tool, HARVESTER_ID);
        // Needs a Harvester level above 0 on a HoeItem. The same enchantment on any other item
        // does nothing here.
        if (harvesterLevel <= 0 || !(tool.m_41720_() instanceof HoeItem)) return;
        // canModifyBlock repeats these same two player checks for each crop.
        if (player.m_5833_() || !player.m_150110_().f_35938_) return;
        // Respect other handlers that deny the use
        if (event.getUseItem() == Event.Result.DENY || event.getUseBlock() == Event.Result.DENY) return;
        // Respect item cooldowns
        if (player.m_36335_().m_41519_(tool.m_41720_())) return;

        BlockState centerState = event.getLevel().m_8055_(event.getPos());
        // Only a clicked CropBlock that passes m_52307_ starts a harvest. harvestCrop applies the
        // same test at every position, so crops that fail it in the area are left standing.
        if (!(centerState.m_60734_() instanceof CropBlock centerCrop) || !centerCrop.m_52307_(centerState)) return;

        // On the side where m_5776_ holds, the click is reported as SUCCESS and nothing is broken.
        // All block changes happen further down, on the ServerLevel.
        if (event.getLevel().m_5776_()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Harvest ring by ring outward from the clicked crop, up to the configured crop limit.
        // A failed center crop stops the harvest; failed outer crops are skipped.
        if (!(player instanceof ServerPlayer serverPlayer)
                || !(event.getLevel() instanceof ServerLevel level)) return;

        // Ring r is the square outline at Chebyshev distance r and has 8r cells, so radius 2
        // covers 1 + 8 + 16 = 25 positions. Each loop also stops once HARVESTER_MAX_CROPS is
        // reached. With a limit of 10, the center and all of ring 1 are harvested, and ring 2
        // stops after its first successful crop in x-then-z order.
        int radius = EnchantsGameplayConfig.harvesterRadius(harvesterLevel);
        int harvested = 0;
        // Flag harvesting so the block-break handler skips these breaks
        isHarvesting.set(true);
        try {
            rings:
            for (int ring = 0; ring <= radius && harvested < EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_MAX_CROPS); ring++) {
                for (int x = -ring; x <= ring && harvested < EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_MAX_CROPS); x++) {
                    for (int z = -ring; z <= ring && harvested < EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_MAX_CROPS); z++) {
                        // The loops walk the whole (2r+1) × (2r+1) square, and this test skips the
                        // interior cells that earlier rings already visited.
                        if (Math.max(Math.abs(x), Math.abs(z)) != ring) continue;
                        // The tool is compared by identity. If the tool broke, or any other stack
                        // (even an equal one) now sits in that hand, the labelled break leaves all
                        // three loops. The finally block still clears the flag, and crops already
                        // harvested still count below.
                        if (tool.m_41619_() || player.m_21120_(event.getHand()) != tool) break rings;
                        BlockPos pos = event.getPos().m_7918_(x, 0, z);
                        // Returning on a failed center skips the cancel below, so the click goes
                        // on to vanilla handling. A failure in an outer ring only skips that crop.
                        if (harvestCrop(level, serverPlayer, tool, pos, event.getHand())) harvested++;
                        // A failed center means the origin break was denied; stop without swinging
                        else if (ring == 0) return;
                    }
                }
            }
        } finally {
            isHarvesting.set(false);
        }

        // Cancelling with SUCCESS stops the vanilla hoe action for this click. Clumsiness is
        // rolled once, however many crops were taken.
        if (harvested > 0) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            serverPlayer.m_150109_().m_6596_();
            clumsinessDropIfCursed(serverPlayer, event.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
    }

    /**
     * Harvests one crop in place and returns whether it succeeded. The steps run in this order:
     * permission and crop checks, the seed check, drop capture, the Forge break event, a re-check,
     * then replacing the crop with its replanted state. Seeds, drops, stats and durability are
     * applied only after that replacement succeeds, so a refused crop costs nothing.
     */
    private static boolean harvestCrop(ServerLevel level, ServerPlayer player,
                                       ItemStack tool, BlockPos pos, InteractionHand hand) {
        // Permission and bounds checks first so protected/unloaded positions are skipped
        // before anything is broken, dropped, or consumed
        if (!canModifyBlock(level, player, pos)) return false;
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof CropBlock crop) || !crop.m_52307_(state)) return false;

        // replanted is the state the crop becomes. If m_60710_ rejects it at pos, the crop is left
        // alone rather than broken without a replant.
        BlockState replanted = crop.m_52289_(0);
        if (!replanted.m_60710_(level, pos)) return false;

        // Capture the seed we will consume before anything drops
        Item plantingSeed = null;
        // Seeds are required only when HARVESTER_CONSUME_SEEDS is on and the player fails m_7500_.
        // A crop whose seed item is not in the inventory is skipped, and a skipped center ends the
        // whole harvest.
        if (EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_CONSUME_SEEDS) && !player.m_7500_()) {
            ItemStack seedStack = crop.m_7397_(level, pos, state);
            if (seedStack.m_41619_() || !hasItemInInventory(player, seedStack.m_41720_())) return false;
            plantingSeed = seedStack.m_41720_();
        }

        // Collect drops after the permission checks, but do not clear the block until the
        // normal block-break event has allowed protection systems to veto the harvest
        List<ItemStack> drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool);

        // Scope the protection/claim check to this crop before any harvest side effects
        if (ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) < 0) return false;

        // The BreakEvent posted just above also reaches onBlockBreak, which returns early because
        // isHarvesting is set. Its other handlers may have changed the hand, the permissions or
        // the block, hence the re-check. The state write with flag 3 comes last in the chain, so
        // the crop is replaced only when every test passed; flag 3 updates neighbours and sends
        // the change to clients.
        if (tool.m_41619_() || player.m_21120_(hand) != tool || !canModifyBlock(level, player, pos)
                || !level.m_8055_(pos).equals(state) || !level.m_7731_(pos, replanted, 3)) {
            // Resend the current block so the client does not keep a stale state
            BlockState current = level.m_8055_(pos);
            level.m_7260_(pos, current, current, 3);
            return false;
        }

        // Taken only now, after the replant succeeded, from the first matching slot.
        if (plantingSeed != null) consumeItemFromInventory(player, plantingSeed);

        // These drops were built from the mature state before the swap. The block is replaced with
        // a young crop rather than broken, so nothing drops on its own and each stack is spawned
        // here.
        for (ItemStack drop : drops) {
            if (!drop.m_41619_()) Block.m_49840_(level, pos, drop);
        }

        // Normal block-break rewards: stat, exhaustion and break effect
        player.m_36246_(Stats.f_12949_.m_12902_(crop));
        player.m_36399_(0.005F);
        level.m_46796_(2001, pos, Block.m_49956_(state));

        // Per crop the tool loses HARVESTER_DURABILITY plus Fragility level ×
        // FRAGILITY_EXTRA_DAMAGE, for example 1 + 2 × 3 = 7. Nine crops then cost 63 points, and a
        // tool that breaks partway stops the loop in onHarvestCrops.
        tool.m_41622_(EnchantsGameplayConfig.value(EnchantsGameplayConfig.HARVESTER_DURABILITY)
                + EnchantsGameplayConfig.enchantmentLevel(tool, CURSE_FRAGILITY_ID)
                * EnchantsGameplayConfig.value(EnchantsGameplayConfig.FRAGILITY_EXTRA_DAMAGE),
                player, p -> p.m_21190_(hand));
        return true;
    }

    /**
     * Walks the slot indexes in order and returns true at the first non-empty stack that matches
     * the item.
     */
    private static boolean hasItemInInventory(ServerPlayer player, Item item) {
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        return false;
    }

    /**
     * Uses the same slot order as hasItemInInventory, so the one item is taken from the first slot
     * that check would find. A slot left empty is set to the shared empty stack.
     */
    private static void consumeItemFromInventory(ServerPlayer player, Item item) {
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                stack.m_41774_(1);
                if (stack.m_41619_()) player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
                return;
            }
        }
    }

    /**
     * Stripping, path making and tilling on the server roll Clumsiness for whichever hand holds
     * the modifying stack.
     */
    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // Tool block modifications (stripping, path making, tilling) count as intentional tool use
        // for the clumsiness chance
        ItemStack tool = event.getHeldItemStack();
        if (EnchantsGameplayConfig.enchantmentLevel(tool, CURSE_CLUMSINESS_ID) <= 0) return;
        // The slot is found by identity. If the event's stack is neither hand's current object, no
        // slot is rolled.
        EquipmentSlot slot = tool == player.m_21205_() ? EquipmentSlot.MAINHAND : tool == player.m_21206_() ? EquipmentSlot.OFFHAND : null;
        if (slot == null) return;
        clumsinessDropIfCursed(player, slot);
    }

    // --- Passive enchantments (every tick) ---

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per server player per tick, in the END phase. It applies Magnetism and the
        // helmet, boots and hand enchantments, then the curses. Modifiers are removed and
        // re-added, or just removed, on every tick, so a changed level or a removed item takes
        // effect within one tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // Magnetism: pull items and xp within radius (chestplate)
        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        if (!chestplate.m_41619_()) {
            int magnetismLevel = EnchantsGameplayConfig.enchantmentLevel(chestplate, MAGNETISM_ID);
            if (magnetismLevel > 0) {
                // Radius is base + level × per-level. With a base of 4 and 2 per level, level 3
                // gives 10 blocks. The same radius is used for items and for experience orbs.
                double radius = EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGNETISM_BASE_RADIUS) + magnetismLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGNETISM_RADIUS_PER_LEVEL);
                pullItemsToPlayer(player, radius);
                pullExperienceOrbs(player, radius);
            }
        }

        // Helmet enchants: Glowing Sight and Night Vision
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_()) {
            int glowingLevel = EnchantsGameplayConfig.enchantmentLevel(helmet, GLOWING_SIGHT_ID);
            if (glowingLevel > 0) {
                // Uses the same radius formula as Magnetism.
                double radius = EnchantsGameplayConfig.value(EnchantsGameplayConfig.GLOWING_BASE_RADIUS) + glowingLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.GLOWING_RADIUS_PER_LEVEL);
                applyGlowingSight(player, radius);
            }

            int nightVisionLevel = EnchantsGameplayConfig.enchantmentLevel(helmet, NIGHT_VISION_ID);
            if (nightVisionLevel > 0) {
                MobEffectInstance nv = player.m_21124_(MobEffects.f_19611_);
                // Granted for 220 ticks and re-applied when 210 or fewer remain, so it never falls
                // to the 200 ticks under which the client makes Night Vision flicker. It lapses
                // within 220 ticks after the helmet comes off.
                if (nv == null || nv.m_19557_() <= 210) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, false, false, true));
                }
            }
        }

        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        if (!boots.m_41619_()) {
            int stepUpLevel = EnchantsGameplayConfig.enchantmentLevel(boots, STEP_UP_ID);
            if (stepUpLevel > 0) {
                // Level 1 uses STEP_UP_FIRST_HEIGHT and every higher level uses
                // STEP_UP_SECOND_HEIGHT. The value goes into the attribute base rather than a
                // modifier, and is written only when it differs from stepBonus. The else branch
                // and the bootless branch put it back to 0.
                double stepBonus = stepUpLevel == 1 ? EnchantsGameplayConfig.value(EnchantsGameplayConfig.STEP_UP_FIRST_HEIGHT) : EnchantsGameplayConfig.value(EnchantsGameplayConfig.STEP_UP_SECOND_HEIGHT);
                AttributeInstance stepAttr = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
                if (stepAttr != null && stepAttr.m_22115_() != stepBonus) stepAttr.m_22100_(stepBonus);
            } else {
                AttributeInstance stepAttr = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
                if (stepAttr != null && stepAttr.m_22115_() != 0.0D) stepAttr.m_22100_(0.0D);
            }

            int magmaWalkerLevel = EnchantsGameplayConfig.enchantmentLevel(boots, MAGMA_WALKER_ID);
            // With extinguishing enabled, Magma Walker boots clear fire on every tick they are
            // worn, whether or not the wearer is in lava.
            if (magmaWalkerLevel > 0 && EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGMA_WALKER_EXTINGUISH)) {
                player.m_20095_();
                player.m_7311_(0);
            }

            // Swiftness: attribute modifier refreshed each tick so level changes apply
            int swiftnessLevel = EnchantsGameplayConfig.enchantmentLevel(boots, SWIFTNESS_ID);
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            if (speedAttr != null) {
                if (swiftnessLevel > 0) {
                    // Removing by SWIFTNESS_UUID first means the add never meets a modifier with
                    // the same id already present. The new amount is SWIFTNESS_SPEED × level, for
                    // example 0.02 × 3 = 0.06.
                    speedAttr.m_22120_(SWIFTNESS_UUID);
                    speedAttr.m_22118_(new AttributeModifier(SWIFTNESS_UUID, "swiftness", EnchantsGameplayConfig.value(EnchantsGameplayConfig.SWIFTNESS_SPEED) * swiftnessLevel, AttributeModifier.Operation.ADDITION));
                } else {
                    speedAttr.m_22120_(SWIFTNESS_UUID);
                }
            }

            // Leap: jump boost effect (effect re-applied only when it would expire)
            int leapLevel = EnchantsGameplayConfig.enchantmentLevel(boots, LEAP_ID) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEAP_BOOST_PER_LEVEL);
            // The configured boost per level multiplies the enchantment level, and the effect's
            // amplifier is the product minus 1. Level 2 with a boost of 1 gives amplifier 1.
            if (leapLevel > 0) {
                MobEffectInstance jb = player.m_21124_(MobEffects.f_19603_);
                if (jb == null || jb.m_19557_() <= 30) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, leapLevel - 1, false, false, true));
                }
            }

            // Fluid walking: stand on top of a fluid surface (no vertical motion)
            if (!player.m_6144_()) {
                // This block runs on the server every player tick, separately from fluidWalk. It
                // does not wait for the FLUID_WALK flag, and it clears vertical motion whenever
                // the player is no higher than surfaceY + 0.3. With a water top at 63.0, a player
                // at 62.5 is moved to 63.0 and held there.
                Level lvl = player.m_9236_();
                BlockPos pp = player.m_20183_();
                BlockPos bp = pp.m_7495_();

                // Water Walker: feet OR body in fluid, stand on its surface
                int waterLevel = EnchantsGameplayConfig.enchantmentLevel(boots, WATER_WALKER_ID);
                if (waterLevel > 0) {
                    boolean inWater = player.m_20069_() || lvl.m_6425_(pp).m_205070_(FluidTags.f_13131_) || lvl.m_6425_(bp).m_205070_(FluidTags.f_13131_);
                    if (inWater) {
                        // The fluid column is found from the feet block when that block holds the
                        // fluid, and otherwise from the block below.
                        BlockPos fluidPos = lvl.m_6425_(pp).m_205070_(FluidTags.f_13131_) ? pp : bp;
                        double surfaceY = fluidSurfaceY(lvl, fluidPos, FluidTags.f_13131_);
                        if (player.m_20186_() <= surfaceY + 0.3) {
                            if (player.m_20186_() < surfaceY - 0.05) player.m_6034_(player.m_20185_(), surfaceY, player.m_20189_());
                            player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
                            player.m_6853_(true); player.f_19789_ = 0.0F;
                            // Here air is refilled only while the player is within the snap
                            // height. fluidWalk refills it whenever the player is over or in
                            // water.
                            if (EnchantsGameplayConfig.value(EnchantsGameplayConfig.WATER_WALKER_RESTORE_AIR)) player.m_20301_(player.m_6062_());
                        }
                    }
                }

                // Magma Walker: feet OR body in fluid, stand on its surface
                int lavaLevel = EnchantsGameplayConfig.enchantmentLevel(boots, MAGMA_WALKER_ID);
                if (lavaLevel > 0) {
                    boolean inLava = player.m_20077_() || lvl.m_6425_(pp).m_205070_(FluidTags.f_13132_) || lvl.m_6425_(bp).m_205070_(FluidTags.f_13132_);
                    if (inLava) {
                        if (EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGMA_WALKER_EXTINGUISH)) { player.m_20095_(); player.m_7311_(0); }
                        BlockPos fluidPos = lvl.m_6425_(pp).m_205070_(FluidTags.f_13132_) ? pp : bp;
                        double surfaceY = fluidSurfaceY(lvl, fluidPos, FluidTags.f_13132_);
                        if (player.m_20186_() <= surfaceY + 0.3) {
                            if (player.m_20186_() < surfaceY - 0.05) player.m_6034_(player.m_20185_(), surfaceY, player.m_20189_());
                            player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
                            player.m_6853_(true); player.f_19789_ = 0.0F;
                        }
                    }
                }
            }
        } else {
            // Boots removed: immediately clear speed modifier and step height
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            // The boots branch above never ran, so the Swiftness modifier and step height are
            // cleared here instead.
            if (speedAttr != null) speedAttr.m_22120_(SWIFTNESS_UUID);
            AttributeInstance stepAttr = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
            if (stepAttr != null && stepAttr.m_22115_() != 0.0D) stepAttr.m_22100_(0.0D);
        }

        // Reach: attribute modifiers refreshed each tick so level changes apply
        int reachLevel = 0;
        ItemStack mainHandReach = player.m_21205_();
        ItemStack offHandReach = player.m_21206_();
        // The main hand wins whenever it carries Reach. The offhand level is used only when the
        // main hand has none.
        if (EnchantsGameplayConfig.enchantmentLevel(mainHandReach, REACH_ID) > 0) reachLevel = EnchantsGameplayConfig.enchantmentLevel(mainHandReach, REACH_ID);
        else if (EnchantsGameplayConfig.enchantmentLevel(offHandReach, REACH_ID) > 0) reachLevel = EnchantsGameplayConfig.enchantmentLevel(offHandReach, REACH_ID);

        AttributeInstance reachBlockAttr = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        AttributeInstance reachEntityAttr = player.m_21051_(ForgeMod.ENTITY_REACH.get());
        if (reachLevel > 0) {
            // Block and entity reach both get REACH_DISTANCE × level, for example 1.5 × 2 = 3.0.
            double reachAdd = EnchantsGameplayConfig.value(EnchantsGameplayConfig.REACH_DISTANCE) * reachLevel;
            if (reachBlockAttr != null) {
                reachBlockAttr.m_22120_(REACH_UUID);
                reachBlockAttr.m_22118_(new AttributeModifier(REACH_UUID, "reach", reachAdd, AttributeModifier.Operation.ADDITION));
            }
            if (reachEntityAttr != null) {
                reachEntityAttr.m_22120_(REACH_UUID);
                reachEntityAttr.m_22118_(new AttributeModifier(REACH_UUID, "reach", reachAdd, AttributeModifier.Operation.ADDITION));
            }
        } else {
            if (reachBlockAttr != null) reachBlockAttr.m_22120_(REACH_UUID);
            if (reachEntityAttr != null) reachEntityAttr.m_22120_(REACH_UUID);
        }

        // Burden curse: slower movement for each cursed piece equipped
        int burdenCount = cursePieceCount(player, CURSE_BURDEN_ID);
        // Burden's modifier sits on the same attribute as Swiftness under its own UUID, so both
        // apply at once. Two cursed pieces with a penalty of 0.02 subtract 0.04, while Swiftness
        // still adds its amount.
        AttributeInstance burdenSpeedAttr = player.m_21051_(Attributes.f_22279_);
        if (burdenSpeedAttr != null) {
            if (burdenCount > 0) {
                burdenSpeedAttr.m_22120_(BURDEN_UUID);
                burdenSpeedAttr.m_22118_(new AttributeModifier(BURDEN_UUID, "curse_burden", -EnchantsGameplayConfig.value(EnchantsGameplayConfig.BURDEN_SPEED_PENALTY) * burdenCount, AttributeModifier.Operation.ADDITION));
            } else {
                burdenSpeedAttr.m_22120_(BURDEN_UUID);
            }
        }

        // Hunger curse: constant hunger pressure from equipped cursed gear (refresh only when needed)
        int hungerCount = cursePieceCount(player, CURSE_HUNGER_ID) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.HUNGER_AMPLIFIER_PER_PIECE);
        // hungerCount is pieces × HUNGER_AMPLIFIER_PER_PIECE, and the amplifier is one less, so
        // two pieces at 1 each give amplifier 1. The effect is removed before it is re-added, so
        // the new amplifier takes effect even when it is lower than the old one. It is refreshed
        // when the amplifier changes or when 20 or fewer of its 40 ticks remain.
        if (hungerCount > 0) {
            int amp = Math.max(0, hungerCount - 1);
            MobEffectInstance cur = player.m_21124_(MobEffects.f_19612_);
            if (cur == null || cur.m_19564_() != amp || cur.m_19557_() <= 20) {
                player.m_21195_(MobEffects.f_19612_);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 40, amp, false, false, false));
            }
        } else {
            // Without cursed pieces the curse's own Hunger, the one shown with no icon, is removed.
            // Hunger from food or a mob keeps its icon and stays.
            MobEffectInstance cur = player.m_21124_(MobEffects.f_19612_);
            if (cur != null && !cur.m_19575_()) player.m_21195_(MobEffects.f_19612_);
        }

        // Vulnerability curse: reduced armor and toughness while cursed gear is worn
        int vulnCount = cursePieceCount(player, CURSE_VULNERABILITY_ID);
        AttributeInstance armorAttr = player.m_21051_(Attributes.f_22284_);
        AttributeInstance toughAttr = player.m_21051_(Attributes.f_22285_);
        // Armour and toughness each drop by their penalty × pieces; three pieces with an armour
        // penalty of 2 lose 6 points. onLivingHurt also raises incoming damage for the same
        // pieces.
        if (vulnCount > 0) {
            if (armorAttr != null) {
                armorAttr.m_22120_(VULN_ARMOR_UUID);
                armorAttr.m_22118_(new AttributeModifier(VULN_ARMOR_UUID, "curse_vuln_armor", -EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_ARMOR_PENALTY) * vulnCount, AttributeModifier.Operation.ADDITION));
            }
            if (toughAttr != null) {
                toughAttr.m_22120_(VULN_TOUGH_UUID);
                toughAttr.m_22118_(new AttributeModifier(VULN_TOUGH_UUID, "curse_vuln_tough", -EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_TOUGHNESS_PENALTY) * vulnCount, AttributeModifier.Operation.ADDITION));
            }
        } else {
            if (armorAttr != null) armorAttr.m_22120_(VULN_ARMOR_UUID);
            if (toughAttr != null) toughAttr.m_22120_(VULN_TOUGH_UUID);
        }
    }

    // --- Death hooks ---

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only deaths whose source yields a ServerPlayer through m_7639_ count. Greed and Leech
        // are read from that player's weapon stack at the moment of death.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        ItemStack weapon = player.m_21205_();
        if (weapon.m_41619_()) return;

        // Greed: bonus XP for every kill while the enchanted weapon is held
        int greedLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, GREED_ID);
        // Greed pays level × GREED_KILL_XP per kill; level 3 at 2 XP gives 6.
        if (greedLevel > 0) {
            player.m_6756_(greedLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.GREED_KILL_XP));
        }

        int leechLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, LEECH_ID);
        if (leechLevel <= 0) return;
        int foodToAdd = leechLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_FOOD);
        // At a food value of 20 or more the kill gives Regeneration, with the configured duration
        // and amplifier, instead of food. Otherwise food is added as level × LEECH_FOOD and
        // saturation as level × LEECH_SATURATION; level 2 at 2 food adds 4.
        if (player.m_36324_().m_38702_() >= 20) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_REGENERATION_TICKS), EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_REGENERATION_AMPLIFIER), false, true, true));
        } else {
            player.m_36324_().m_38707_(foodToAdd, (float)(EnchantsGameplayConfig.value(EnchantsGameplayConfig.LEECH_SATURATION) * leechLevel));
        }
    }

    /**
     * Listens to the same LivingDeathEvent as onLivingDeath, so a player killed by another player
     * triggers both. Soulbound stacks are pulled out of the inventory lists here and held until
     * onPlayerClone returns them.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // When m_46207_ reports GameRules.f_46133_ as set, nothing is stashed and the inventory is
        // left as it is.
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;

        List<ItemStack> stash = new ArrayList<>();
        Inventory inv = player.m_150109_();
        // Take soulbound stacks out of the inventory lists so they are not dropped on death
        collectSoulbound(inv.f_35974_, stash);
        collectSoulbound(inv.f_35975_, stash);
        collectSoulbound(inv.f_35976_, stash);
        // Only a non-empty stash is stored, and it replaces any earlier unreturned entry for the
        // same UUID.
        if (!stash.isEmpty()) SOULBOUND_STASH.put(player.m_20148_(), stash);
    }

    /**
     * Stores a copy of each soulbound stack and empties its slot, so the list keeps its size but
     * that slot holds nothing to drop. Slots are visited in list order.
     */
    private static void collectSoulbound(List<ItemStack> slots, List<ItemStack> stash) {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack s = slots.get(i);
            if (EnchantsGameplayConfig.enchantmentLevel(s, SOULBOUND_ID) > 0) {
                stash.add(s.m_41777_());
                slots.set(i, ItemStack.f_41583_);
            }
        }
    }

    /* Max level of an enchant across held non-armor items and worn armor. */
    private static int maxCurseLevel(Player player, ResourceLocation id) {
        // Used by onLivingHurt to decide whether any Clumsiness roll is needed. It returns the
        // largest level found, not a sum.
        int lvl = 0;
        ItemStack main = player.m_21205_();
        if (!main.m_41619_() && !(main.m_41720_() instanceof ArmorItem)
                && !(main.m_41720_() instanceof BookItem)
                && !(main.m_41720_() instanceof EnchantedBookItem))
            lvl = Math.max(lvl, EnchantsGameplayConfig.enchantmentLevel(main, id));
        ItemStack off = player.m_21206_();
        if (!off.m_41619_() && !(off.m_41720_() instanceof ArmorItem)
                && !(off.m_41720_() instanceof BookItem)
                && !(off.m_41720_() instanceof EnchantedBookItem))
            lvl = Math.max(lvl, EnchantsGameplayConfig.enchantmentLevel(off, id));
        for (ItemStack s : player.m_150109_().f_35975_) if (!s.m_41619_()) lvl = Math.max(lvl, EnchantsGameplayConfig.enchantmentLevel(s, id));
        return lvl;
    }

    /* Number of pieces carrying the given enchant: held non-armor, non-book items plus worn armor. */
    private static int cursePieceCount(Player player, ResourceLocation id) {
        // Counts pieces, not levels. A level 3 curse on one piece counts 1, while the same curse
        // on a chestplate and on a held sword counts 2.
        int count = 0;
        ItemStack main = player.m_21205_();
        if (!main.m_41619_() && !(main.m_41720_() instanceof ArmorItem)
                && !(main.m_41720_() instanceof BookItem)
                && !(main.m_41720_() instanceof EnchantedBookItem)
                && EnchantsGameplayConfig.enchantmentLevel(main, id) > 0) count++;
        ItemStack off = player.m_21206_();
        if (!off.m_41619_() && !(off.m_41720_() instanceof ArmorItem)
                && !(off.m_41720_() instanceof BookItem)
                && !(off.m_41720_() instanceof EnchantedBookItem)
                && EnchantsGameplayConfig.enchantmentLevel(off, id) > 0) count++;
        for (ItemStack s : player.m_150109_().f_35975_) if (EnchantsGameplayConfig.enchantmentLevel(s, id) > 0) count++;
        return count;
    }

    /* Take a cursed non-armor item out of the hands: mainhand first, then offhand. */
    private static ItemStack takeCursedItem(Player player, ResourceLocation id) {
        // Returns the removed stack itself, or the shared empty stack when neither hand qualifies.
        // Unlike cursePieceCount, books are not excluded here.
        ItemStack main = player.m_21205_();
        if (!main.m_41619_() && !(main.m_41720_() instanceof ArmorItem)
                && EnchantsGameplayConfig.enchantmentLevel(main, id) > 0) {
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            return main;
        }
        ItemStack off = player.m_21206_();
        if (!off.m_41619_() && !(off.m_41720_() instanceof ArmorItem)
                && EnchantsGameplayConfig.enchantmentLevel(off, id) > 0) {
            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            return off;
        }
        return ItemStack.f_41583_;
    }

    /*
     * Clumsiness penalty: when a cursed item in the given slot is used, roll for it to slip
     * out of the hand and drop as an item entity with a pickup delay.
     */
    private static void clumsinessDropIfCursed(Player player, EquipmentSlot slot) {
        // Does nothing for a Player that is not a ServerPlayer, for an empty slot, or for an item
        // without the curse.
        if (!(player instanceof ServerPlayer sp)) return;
        ItemStack held = sp.m_6844_(slot);
        if (held.m_41619_()) return;
        int lvl = EnchantsGameplayConfig.enchantmentLevel(held, CURSE_CLUMSINESS_ID);
        if (lvl <= 0) return;
        // The chance is CLUMSINESS_DROP_CHANCE × level, tested against a roll from m_217043_; 0.05
        // × 3 gives 0.15 per use.
        if (sp.m_217043_().m_188501_() < EnchantsGameplayConfig.value(EnchantsGameplayConfig.CLUMSINESS_DROP_CHANCE) * lvl) {
            // Defer the drop so the current interaction finishes first; skip it if the slot changed
            sp.m_20194_().execute(() -> {
                if (sp.m_6084_() && sp.m_6844_(slot) == held) {
                    sp.m_8061_(slot, ItemStack.f_41583_);
                    ItemEntity e = sp.m_36176_(held, false);
                    // The configured pickup delay also keeps Magnetism from pulling the item
                    // straight back, since pullItemsToPlayer skips items still under a delay.
                    if (e != null) e.m_32010_(EnchantsGameplayConfig.value(EnchantsGameplayConfig.CLUMSINESS_PICKUP_DELAY));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only respawns after a death use the stash. Other clones leave any entry in place.
        if (!event.isWasDeath()) return;
        Player newPlayer = event.getEntity();
        List<ItemStack> stash = SOULBOUND_STASH.remove(newPlayer.m_20148_());
        if (stash == null || stash.isEmpty()) return;
        // Return the soulbound pieces; drop any that don't fit
        for (ItemStack s : stash) {
            // Each stack is offered to the inventory, and one it refuses is dropped at the new
            // player rather than lost.
            if (!newPlayer.m_150109_().m_36054_(s)) newPlayer.m_36176_(s, false);
        }
    }

    // --- Combat hooks ---

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Adjusts damage in a fixed order. Sniper multiplies first, then Vulnerability raises,
        // then Feather Fall and Warded reduce. Second Wind then compares the result with the
        // victim's health, so it sees the damage after all of these. For example, 10 damage with
        // two Vulnerability pieces at 0.1 becomes 12, and Warded at 0.5 × level 2 × 3 pieces then
        // subtracts 3, leaving 9.
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;

        // Applied for every living target, not just players.
        applySniperBonus(event);

        // Vulnerability: each cursed piece a player wears raises the damage multiplier
        if (target instanceof ServerPlayer victim) {
            // The multiplier is 1 + VULNERABILITY_DAMAGE_MULTIPLIER × pieces, so two pieces at 0.1
            // give 1.2.
            int vuln = cursePieceCount(victim, CURSE_VULNERABILITY_ID);
            if (vuln > 0) {
                event.setAmount(event.getAmount() * (float) (1.0 + EnchantsGameplayConfig.value(EnchantsGameplayConfig.VULNERABILITY_DAMAGE_MULTIPLIER) * vuln));
                ((ServerLevel) victim.m_9236_()).m_8767_(ParticleTypes.f_123798_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6, victim.m_20189_(), 10, 0.4, 0.6, 0.4, 0.05);
            }
            if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
                int featherLevel = EnchantsGameplayConfig.enchantmentLevel(victim.m_6844_(EquipmentSlot.FEET), FEATHER_FALL_ID);
                if (featherLevel > 0 && EnchantsGameplayConfig.featherFallEnabled()) {
                    // The reduction is featherFallReduction × level, and the factor is floored so
                    // damage never goes negative. A reduction of 0.3 at level 2 leaves 40% of the
                    // damage; at level 4, 1.2 leaves 0.
                    float reduction = (float) EnchantsGameplayConfig.featherFallReduction() * featherLevel;
                    event.setAmount(event.getAmount() * Math.max(0.0f, 1.0f - reduction));
                }
            }
            if (EnchantsGameplayConfig.wardedEnabled()) {
                int wornPieces = 0; int highestLevel = 0;
                for (ItemStack piece : victim.m_150109_().f_35975_) {
                    int wardedLevel = EnchantsGameplayConfig.enchantmentLevel(piece, WARDED_ID);
                    if (wardedLevel > 0) { wornPieces++; highestLevel = Math.max(highestLevel, wardedLevel); }
                }
                if (wornPieces > 0) {
                    // Warded subtracts a flat amount: wardedReduction × highest level × pieces
                    // worn. The pieces need not share a level, so one level 3 piece and one level
                    // 1 piece count as 3 × 2.
                    float reduction = (float) EnchantsGameplayConfig.wardedReduction() * highestLevel * wornPieces;
                    event.setAmount(Math.max(0.0f, event.getAmount() - reduction));
                }
            }
            // Triggers only when the damage would reach the victim's m_21223_ value. The chance is
            // secondWindChance × chestplate level. On success the amount becomes that value minus
            // 0.5, floored at 0, so the hit leaves half a point.
            if (EnchantsGameplayConfig.secondWindEnabled() && event.getAmount() >= victim.m_21223_()) {
                int secondWindLevel = EnchantsGameplayConfig.enchantmentLevel(victim.m_6844_(EquipmentSlot.CHEST), SECOND_WIND_ID);
                if (secondWindLevel > 0 && victim.m_217043_().m_188501_() < EnchantsGameplayConfig.secondWindChance() * secondWindLevel) {
                    event.setAmount(Math.max(0.0f, victim.m_21223_() - 0.5f));
                    victim.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EnchantsGameplayConfig.value(EnchantsGameplayConfig.SECOND_WIND_RESISTANCE_TICKS), EnchantsGameplayConfig.value(EnchantsGameplayConfig.SECOND_WIND_RESISTANCE_AMPLIFIER), false, false, false));
                    ((ServerLevel) victim.m_9236_()).m_8767_(ParticleTypes.f_123767_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(), 40, 0.6, 0.9, 0.6, 0.1);
                    ((ServerLevel) victim.m_9236_()).m_5594_(null, victim.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 0.7f, 1.2f);
                }
            }
            // Fragility: taking a hit wears down every cursed piece of armor worn
            for (ItemStack s : victim.m_150109_().f_35975_) {
                // Every hit taken wears each cursed armour piece by level ×
                // FRAGILITY_EXTRA_DAMAGE. The break callback here does nothing.
                if (s.m_41619_()) continue;
                int fr = EnchantsGameplayConfig.enchantmentLevel(s, CURSE_FRAGILITY_ID);
                if (fr > 0) s.m_41622_(fr * EnchantsGameplayConfig.value(EnchantsGameplayConfig.FRAGILITY_EXTRA_DAMAGE), victim, p -> {});
            }
        }

        // Everything below needs a ServerPlayer from the source's m_7639_, and reads that player's
        // weapon stack.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        ItemStack weapon = player.m_21205_();
        if (weapon.m_41619_()) return;

        // Siphon: bonus XP on every hit
        int siphonLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, SIPHON_ID);
        if (siphonLevel > 0) {
            // Siphon pays level × SIPHON_HIT_XP on every hit, including hits that do not kill.
            player.m_6756_(siphonLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.SIPHON_HIT_XP));
        }

        // Frost Aspect: chance to apply slowness + weakness
        int frostLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, FROST_ASPECT_ID);
        // The proc chance is FROST_CHANCE × level, so 0.1 at level 3 gives 0.3. The duration is
        // FROST_DURATION × level and is shared by both effects.
        if (frostLevel > 0 && player.m_217043_().m_188501_() < EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_CHANCE) * frostLevel) {
            int duration = EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_DURATION) * frostLevel;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_SLOWNESS_AMPLIFIER), false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, EnchantsGameplayConfig.value(EnchantsGameplayConfig.FROST_WEAKNESS_AMPLIFIER), false, true, true));
            if (target.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 20, 0.5, 0.5, 0.5, 0.02);
            }
        }

        // Poison Edge: chance to start damage pulses; strength grows with level
        int poisonLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, POISON_EDGE_ID);
        // The chance is POISON_CHANCE × level. The duration is POISON_BASE_DURATION + level ×
        // POISON_DURATION_PER_LEVEL, for example 60 + 2 × 20 = 100 ticks.
        if (poisonLevel > 0 && player.m_217043_().m_188501_() < EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_CHANCE) * poisonLevel) {
            int duration = EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_BASE_DURATION) + poisonLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_DURATION_PER_LEVEL);
            boolean undead = target.m_6336_() == MobType.f_21641_;
            if (undead) {
                // Undead cannot be poisoned: weakness and slowness instead
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 1, false, true, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 1, false, true, true));
            }
            // At level 3 or higher, Weakness at amplifier 0 lasting POISON_BASE_DURATION is also
            // applied, to undead and other targets alike.
            if (poisonLevel >= 3) {
                // Weakness joins at higher tiers
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_BASE_DURATION), 0, false, true, true));
            }
            // Damage pulses every interval ticks; the pulse count scales with level
            CompoundTag pdata = target.getPersistentData();
            // Each proc overwrites any running state rather than adding to it. Pulses = base +
            // level × per-level, and amplifier = level − offset, floored at 0. With a base of 2, 1
            // per level and an offset of 2, level 3 gives 5 pulses at amplifier 1. The timer
            // starts equal to the interval, so the first pulse lands one interval after the hit.
            pdata.m_128405_("poisonedge_pulses", EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_BASE_PULSES) + poisonLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_PULSES_PER_LEVEL));
            pdata.m_128405_("poisonedge_amp", Math.max(0, poisonLevel - EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_DAMAGE_LEVEL_OFFSET)));
            pdata.m_128405_("poisonedge_interval", EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_INTERVAL));
            pdata.m_128405_("poisonedge_timer", EnchantsGameplayConfig.value(EnchantsGameplayConfig.POISON_INTERVAL));
            pdata.m_128379_("poisonedge_undead", undead);
            if (target.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123753_, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 10, 0.4, 0.4, 0.4, 0.05);
            }
        }

        // Berserker: health-tiered strength, plus resistance at low health
        int berserkerLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, BERSERKER_ID);
        if (berserkerLevel > 0) {
            // With strength = level × STRENGTH_PER_LEVEL, the health fraction chooses a tier. At
            // or below LOW it is strength plus one step, and Resistance is added. At or below MID
            // it is strength. At or below HIGH it is one step less, floored at 0. Above HIGH there
            // is none. Level 2 at 1 per level gives 3, 2 and 1, capped by BERSERKER_MAX_STRENGTH,
            // and the Strength amplifier is that number minus 1.
            float healthPercent = player.m_21223_() / player.m_21233_();
            int strengthLevel = 0;
            int resistanceLevel = -1;
            int strength = berserkerLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_STRENGTH_PER_LEVEL);
            if (healthPercent <= EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_LOW_HEALTH)) {
                strengthLevel = EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_STRENGTH_PER_LEVEL) + strength;
                resistanceLevel = EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_RESISTANCE_AMPLIFIER);
            } else if (healthPercent <= EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_MID_HEALTH)) {
                strengthLevel = strength;
            } else if (healthPercent <= EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_HIGH_HEALTH)) {
                strengthLevel = Math.max(0, strength - EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_STRENGTH_PER_LEVEL));
            }
            strengthLevel = Math.min(strengthLevel, EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_MAX_STRENGTH));
            if (strengthLevel > 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_DURATION), strengthLevel - 1, false, true, true));
            }
            // Resistance is added only when the player has none. A Resistance from elsewhere is
            // left untouched, and Berserker's own is not refreshed until it ends.
            if (resistanceLevel >= 0 && player.m_21124_(MobEffects.f_19606_) == null) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EnchantsGameplayConfig.value(EnchantsGameplayConfig.BERSERKER_DURATION), resistanceLevel, false, true, true));
            }
        }

        // Fragility: cursed weapons wear down faster on every hit
        int fragilityAtk = EnchantsGameplayConfig.enchantmentLevel(weapon, CURSE_FRAGILITY_ID);
        // A cursed weapon costs level × FRAGILITY_EXTRA_DAMAGE per hit, on top of what
        // onBlockBreak charges per break.
        if (fragilityAtk > 0) {
            weapon.m_41622_(fragilityAtk * EnchantsGameplayConfig.value(EnchantsGameplayConfig.FRAGILITY_EXTRA_DAMAGE), player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        }
        // Clumsiness: attacking counts as use of the cursed item
        int clumAtk = maxCurseLevel(player, CURSE_CLUMSINESS_ID);
        // maxCurseLevel only decides whether any held item is cursed. clumsinessDropIfCursed reads
        // each slot's own level for the chance.
        if (clumAtk > 0) {
            clumsinessDropIfCursed(player, EquipmentSlot.MAINHAND);
            // Roll for the offhand only when the mainhand item carries no clumsiness curse
            if (EnchantsGameplayConfig.enchantmentLevel(player.m_21205_(), CURSE_CLUMSINESS_ID) <= 0) {
                clumsinessDropIfCursed(player, EquipmentSlot.OFFHAND);
            }
        }

        // Puppeteer: chance to apply the puppeteer effect to non-boss mobs (either hand)
        int puppeteerLevel = EnchantsGameplayConfig.enchantmentLevel(weapon, PUPPETEER_ID);
        // Puppeteer is read from the weapon first, and from the offhand only when the weapon has
        // none. Bosses in Tags.EntityTypes.BOSSES and any target that is not a Mob, such as a
        // player, are never affected.
        if (puppeteerLevel <= 0) {
            ItemStack offP = player.m_21206_();
            if (!offP.m_41619_()) puppeteerLevel = EnchantsGameplayConfig.enchantmentLevel(offP, PUPPETEER_ID);
        }
        if (puppeteerLevel > 0 && target instanceof Mob mob && !mob.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) {
            MobEffect eff = ForgeRegistries.MOB_EFFECTS.getValue(PUPPETEER_EFFECT_ID);
            if (eff != null && player.m_217043_().m_188501_() < EnchantsGameplayConfig.value(EnchantsGameplayConfig.PUPPETEER_CHANCE) * puppeteerLevel) {
                // The chance is PUPPETEER_CHANCE × level and the duration is PUPPETEER_DURATION ×
                // level, for example 100 × 2 = 200 ticks, always at amplifier 0.
                target.m_7292_(new MobEffectInstance(eff, EnchantsGameplayConfig.value(EnchantsGameplayConfig.PUPPETEER_DURATION) * puppeteerLevel, 0, false, false, false));
            }
        }

    }

    // --- Poison Edge tick (server-side damage pulses) ---

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Drives the Poison Edge pulses from the state that onLivingHurt stores in the entity's
        // persistent data. An interval of 20 with 3 pulses fires 20, 40 and 60 ticks after the
        // hit, and the keys are removed on the tick after the last pulse.
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_()) return;

        CompoundTag nbt = e.getPersistentData();
        // Entities that were never hit by Poison Edge stop here after a single key lookup.
        if (!nbt.m_128441_("poisonedge_pulses")) return;

        int pulses = nbt.m_128451_("poisonedge_pulses");
        // Disabling Poison Edge in the config also ends pulses already running, on each entity's
        // next tick.
        if (pulses <= 0 || !EnchantsGameplayConfig.enabled(POISON_EDGE_ID)) {
            // Pulses used up or enchant disabled: clear the stored state
            nbt.m_128473_("poisonedge_pulses");
            nbt.m_128473_("poisonedge_amp");
            nbt.m_128473_("poisonedge_interval");
            nbt.m_128473_("poisonedge_timer");
            nbt.m_128473_("poisonedge_undead");
            return;
        }

        int timer = nbt.m_128451_("poisonedge_timer") - 1;
        if (timer <= 0) {
            int amp = nbt.m_128451_("poisonedge_amp");
            boolean undead = nbt.m_128471_("poisonedge_undead");
            // An entity failing the m_6084_ or m_213877_ test gets no effect but still uses up the
            // pulse.
            if (e.m_6084_() && !e.m_213877_()) {
                if (undead) {
                    // Instant health damages undead
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 1, amp, false, false, false));
                } else {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, amp, false, false, false));
                }
            }
            // The timer is reset from the stored interval rather than the config, so an interval
            // change only affects later hits.
            nbt.m_128405_("poisonedge_pulses", pulses - 1);
            nbt.m_128405_("poisonedge_timer", nbt.m_128451_("poisonedge_interval"));
        } else {
            nbt.m_128405_("poisonedge_timer", timer);
        }
    }

    // --- Arrow enchantments: Sniper and Explosive levels recorded at shot time ---

    // Remember the weapon's levels when a bow is loosed; they are cleared at the end of each
    // server tick, after the arrow has spawned. Crossbows post no ArrowLooseEvent, so onArrowSpawn
    // reads a crossbow's levels from the hand that holds it.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArrowLoose(ArrowLooseEvent event) {
        // No ammo or a negative charge means no arrow, so nothing is recorded.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.hasAmmo() || event.getCharge() < 0) return;
        ItemStack weapon = event.getBow();
        // A bow released with too little charge fires no arrow at all
        if (weapon.m_41720_() instanceof BowItem
                && BowItem.m_40661_(event.getCharge()) < 0.1f) return;
        // Only bows and crossbows carry these enchantments
        if (!(weapon.m_41720_() instanceof BowItem)
                && !(weapon.m_41720_() instanceof CrossbowItem)) return;
        // Recorded even when both levels are 0, in which case onArrowSpawn writes no tag. A second
        // release in the same tick replaces the entry.
        SHOT_LEVELS.put(player.m_20148_(), new ShotLevels(
                EnchantsGameplayConfig.enchantmentLevel(weapon, SNIPER_ID),
                EnchantsGameplayConfig.enchantmentLevel(weapon, EXPLOSIVE_ARROW_ID)));
    }

    // Store the recorded levels and the launch position on each newly spawned player arrow.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        // loadedFromDisk skips arrows read back from a save, so only fresh server-side spawns are
        // stamped.
        if (event.loadedFromDisk() || !(event.getLevel() instanceof ServerLevel)) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (arrow instanceof ThrownTrident) return;
        // Only arrows whose m_19749_ owner is a ServerPlayer are stamped.
        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        ShotLevels levels = SHOT_LEVELS.get(player.m_20148_());
        // Fallback for crossbows: the main hand stack if it is a crossbow, otherwise the offhand
        // stack, used only if that one is a crossbow. A bow record from this tick takes precedence
        // over any crossbow.
        ItemStack crossbow = player.m_21205_().m_41720_() instanceof CrossbowItem ? player.m_21205_() : player.m_21206_();
        if (levels == null && crossbow.m_41720_() instanceof CrossbowItem) levels = new ShotLevels(
                EnchantsGameplayConfig.enchantmentLevel(crossbow, SNIPER_ID),
                EnchantsGameplayConfig.enchantmentLevel(crossbow, EXPLOSIVE_ARROW_ID));
        // No tag is written when both levels are 0, so unenchanted shots carry nothing.
        if (levels == null || (levels.sniper() == 0 && levels.explosive() == 0)) return;

        CompoundTag shot = new CompoundTag();
        shot.m_128405_("sniper", levels.sniper());
        shot.m_128405_("explosive", levels.explosive());
        // The launch position is the arrow's position as it joins the level, and Sniper measures
        // distance from here.
        shot.m_128347_("x", arrow.m_20185_()); shot.m_128347_("y", arrow.m_20186_()); shot.m_128347_("z", arrow.m_20189_());
        arrow.getPersistentData().m_128365_(ARROW_SHOT_TAG, shot);
    }

    // --- Sniper Arrow: bonus damage scaling with the distance travelled from the shooter ---

    private static void applySniperBonus(LivingHurtEvent event) {
        // Multiplies damage by 1 + bonus, where bonus = min(SNIPER_MAX_BONUS, max(0, distance −
        // SNIPER_MIN_DISTANCE) × SNIPER_BONUS_PER_BLOCK × level). With a minimum of 10, 0.01 per
        // block and level 2, a target 40 blocks away gets 30 × 0.01 × 2 = 0.6, so damage × 1.6,
        // unless the maximum is lower.
        if (!EnchantsGameplayConfig.enabled(SNIPER_ID)) return;
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)
                || !(arrow.m_19749_() instanceof ServerPlayer)) return;
        CompoundTag shot = arrow.getPersistentData().m_128469_(ARROW_SHOT_TAG);
        // The level is clamped to 0 to 3 whatever was stored, and a tag missing any coordinate
        // gives no bonus.
        int sniperLevel = Math.min(3, Math.max(0, shot.m_128451_("sniper")));
        if (sniperLevel == 0 || !shot.m_128441_("x") || !shot.m_128441_("y") || !shot.m_128441_("z")) return;

        Vec3 origin = new Vec3(shot.m_128459_("x"), shot.m_128459_("y"), shot.m_128459_("z"));
        double distance = origin.m_82554_(event.getEntity().m_20191_().m_82399_());
        double bonus = Math.min(EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_MAX_BONUS),
                Math.max(0.0, distance - EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_MIN_DISTANCE)) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.SNIPER_BONUS_PER_BLOCK) * sniperLevel);
        // Double.isFinite keeps an infinite or NaN bonus from reaching the damage amount.
        if (Double.isFinite(bonus) && bonus > 0) event.setAmount(event.getAmount() * (float)(1.0 + bonus));
    }

    // --- Parry: block at the right moment and arrows reflect back ---

    private static boolean parryBlocking(Player player, AbstractArrow arrow) {
        // A parry needs the item in use to carry Parry, the m_21254_ test to hold, and an arrow
        // that is not a trident and still moving. The m_82556_ floor of 0.01 is the same one
        // onParryImpact applies.
        return EnchantsGameplayConfig.enchantmentLevel(player.m_21211_(), PARRY_ID) > 0
                && player.m_21254_() && !(arrow instanceof ThrownTrident)
                && arrow.m_20184_().m_82556_() >= 0.01D;
    }

    // A parry works only early in the block (within the parry window) and no more often than
    // the cooldown allows
    private static boolean parryReady(Player player, AbstractArrow arrow) {
        // The window length comes from parryWindow for the shield's level, and usingTicks above it
        // means the block started too long ago. The cooldown test compares the stored tick with
        // the current m_46467_ value.
        if (!parryBlocking(player, arrow)) return false;
        int usingTicks = player.m_21252_();
        return usingTicks <= EnchantsGameplayConfig.parryWindow(EnchantsGameplayConfig.enchantmentLevel(player.m_21211_(), PARRY_ID))
                && player.getPersistentData().m_128454_(PARRY_READY_TAG) <= player.m_9236_().m_46467_();
    }

    /**
     * HIGHEST priority lets this run before onProjectileImpact at LOWEST. Setting SKIP_ENTITY
     * makes that handler's DEFAULT check fail, so a parried Explosive arrow does not explode on
     * this impact.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onParryImpact(ProjectileImpactEvent event) {
        // An impact that another handler already changed from DEFAULT is left alone.
        if (event.getImpactResult() != ProjectileImpactEvent.ImpactResult.DEFAULT) return;
        if (!(event.getProjectile() instanceof AbstractArrow arrow)
                || arrow instanceof ThrownTrident
                || arrow.m_20184_().m_82556_() < 0.01D) return;
        // Only direct hits on a Player can be parried. Block hits and hits on other entities pass
        // through.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)
                || !(hit.m_82443_() instanceof Player defender)) return;

        // The client skips the entity hit whenever a parry-enchanted shield is in use;
        // the server decides with the parry window, cooldown and shield blocking check.
        boolean clientSide = defender.m_9236_().f_46443_;
        // On the client, any in-use item that can SHIELD_BLOCK and carries Parry skips the hit.
        // The server applies its stricter checks, including m_21275_ against a source built from
        // the arrow, and lets the hit through when they fail.
        if (clientSide) {
            ItemStack useItem = defender.m_21211_();
            if (!defender.m_6117_() || !useItem.canPerformAction(ToolActions.SHIELD_BLOCK)
                    || EnchantsGameplayConfig.enchantmentLevel(useItem, PARRY_ID) <= 0) return;
        } else if (!parryReady(defender, arrow)
                || !defender.m_21275_(arrow.m_269291_().m_269418_(arrow, arrow.m_19749_()))) return;
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
        // The client stops after skipping the hit. Reflection, cooldown and durability happen only
        // on the server.
        if (clientSide) return;

        ServerLevel level = (ServerLevel) defender.m_9236_();
        Vec3 incoming = arrow.m_20184_();
        // Speed and damage scale by their multipliers. An incoming speed of 3.0 with a multiplier
        // of 0.8 returns at 2.4, and a base damage of 2.0 with a multiplier of 1.5 becomes 3.0.
        float speed = (float)(incoming.m_82553_() * EnchantsGameplayConfig.value(EnchantsGameplayConfig.PARRY_SPEED_MULTIPLIER));
        double damage = arrow.m_36789_() * EnchantsGameplayConfig.value(EnchantsGameplayConfig.PARRY_DAMAGE_MULTIPLIER);
        // The cooldown is stored before the reflection, so another arrow arriving within the
        // cooldown is refused by parryReady.
        defender.getPersistentData().m_128356_(PARRY_READY_TAG, level.m_46467_() + EnchantsGameplayConfig.value(EnchantsGameplayConfig.PARRY_COOLDOWN_TICKS));
        // Removing the shot tag strips Sniper and Explosive from the reflected arrow for the rest
        // of its flight.
        arrow.getPersistentData().m_128473_(ARROW_SHOT_TAG);
        // The reflected arrow now belongs to the defender
        arrow.m_5602_(defender);
        arrow.m_36781_(damage);
        if (damage <= 0) arrow.m_36762_(false);
        // The reversed motion is the new direction, and the speed passed is at least 0.1, so a
        // tiny multiplier still sends the arrow back.
        arrow.m_6686_(-incoming.f_82479_, -incoming.f_82480_, -incoming.f_82481_, Math.max(0.1F, speed), 0.0F);
        arrow.f_19812_ = true; // hasImpulse
        arrow.f_19864_ = true; // hurtMarked
        // One point of durability per parry, unless PARRY_PROTECT_DURABILITY is set.
        if (!EnchantsGameplayConfig.value(EnchantsGameplayConfig.PARRY_PROTECT_DURABILITY)) {
            defender.m_21211_().m_41622_(1, defender, p -> p.m_21190_(defender.m_7655_()));
        }
        // Send the reversed motion and position to tracking clients
        level.m_7726_().m_8445_(arrow, new ClientboundSetEntityMotionPacket(arrow));
        level.m_7726_().m_8445_(arrow, new ClientboundTeleportEntityPacket(arrow));
        level.m_8767_(ParticleTypes.f_123797_, defender.m_20185_(), defender.m_20188_(), defender.m_20189_(), 8, 0.3, 0.2, 0.3, 0.05);
        level.m_5594_(null, defender.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 0.7f, 1.5f);
    }

    /**
     * Explosive Arrow replaces the normal hit with area damage around the impact point. LOWEST
     * priority lets onParryImpact and other handlers change the result first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        // The level is clamped to 0 to 3, as with Sniper.
        int explosiveLevel = Math.min(3, Math.max(0, arrow.getPersistentData().m_128469_(ARROW_SHOT_TAG).m_128451_("explosive")));
        if (!EnchantsGameplayConfig.enabled(EXPLOSIVE_ARROW_ID) || explosiveLevel <= 0) return;
        // Any result other than DEFAULT, such as a parry's SKIP_ENTITY, cancels the explosion.
        if (event.getImpactResult() != ProjectileImpactEvent.ImpactResult.DEFAULT) return;

        Level level = arrow.m_9236_();
        double x = event.getRayTraceResult().m_82450_().f_82479_;
        double y = event.getRayTraceResult().m_82450_().f_82480_;
        double z = event.getRayTraceResult().m_82450_().f_82481_;
        // Radius = base + level × per-level, and damage = level × EXPLOSIVE_DAMAGE_PER_LEVEL. A
        // base of 1, 1 per level and 3 damage per level give a radius of 3 and 6 damage at level
        // 2.
        float explosionRadius = (float)(EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_BASE_RADIUS) + explosiveLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_RADIUS_PER_LEVEL));
        float explosionDamage = (float)(explosiveLevel * EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_DAMAGE_PER_LEVEL));

        // Manual area damage around the impact point; blocks are not damaged
        AABB damageBox = new AABB(x - explosionRadius, y - explosionRadius, z - explosionRadius, x + explosionRadius, y + explosionRadius, z + explosionRadius);
        // The search box is a cube around the impact point, and the distance test below trims it
        // to a sphere.
        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, damageBox);
        for (LivingEntity entity : entities) {
            // The shooter is never hurt. The entity the arrow struck takes only this damage,
            // because the normal hit is stopped below.
            if (entity == player) continue;
            double dist = Math.sqrt(entity.m_20275_(x, y, z));
            // The radius > 0 test keeps a zero radius from dividing by zero in the falloff.
            if (explosionRadius > 0 && dist <= explosionRadius) {
                // Linear falloff runs from full damage at the center to 25% at the edge. At half
                // the radius, 6 damage becomes 6 × 0.625 = 3.75, before the EXPLOSIVE_MAX_DAMAGE
                // cap.
                float falloff = 1.0f - (float)(dist / explosionRadius) * 0.75f;
                float dmg = explosionDamage * falloff;
                dmg = Math.max(0.0f, Math.min(dmg, EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXPLOSIVE_MAX_DAMAGE).floatValue()));
                if (dmg > 0) {
                    entity.m_6469_(level.m_269111_().m_269036_(arrow, player), dmg);
                }
            }
        }

        // Visual and sound effects
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 3, explosionRadius * 0.2, explosionRadius * 0.2, explosionRadius * 0.2, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 8, explosionRadius * 0.15, explosionRadius * 0.15, explosionRadius * 0.15, 0.03);
        }
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.2F);

        // Consume the arrow and stop the normal hit
        arrow.m_146870_();
        // Ends the impact without vanilla damage. The arrow was already consumed just above, so it
        // cannot hit again.
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE);
    }

    // --- Excavation ---

    private static void handleExcavation(ServerLevel level, ServerPlayer player, ItemStack tool, List<BlockPos> targets,
                                         boolean hasAutoSmelt) {
        // Breaks the targets in list order, treating targets.get(0) as the origin. If breaking the
        // origin fails, nothing more is tried; later failures and non-mineable states are only
        // skipped. A broken or swapped tool stops the loop, and the finally block clears the flag
        // on every exit path.
        isExcavating.set(true);
        try {
            for (BlockPos targetPos : targets) {
                if (tool.m_41619_() || player.m_21205_() != tool) return;
                BlockState targetState = level.m_8055_(targetPos);
                if (!ExcavationSelection.isMineable(targetState, tool)) continue;

                boolean broken = breakSelectedBlock(level, player, tool, targetPos, hasAutoSmelt);
                if (targetPos.equals(targets.get(0)) && !broken) return;
            }
        } finally {
            isExcavating.set(false);
        }
    }

    // --- Glowing Sight ---

    private static void applyGlowingSight(ServerPlayer player, double radius) {
        // No distance test follows, unlike Magnetism, so every entity the search box returns,
        // other than the wearer and those passing m_20145_, is lit.
        AABB searchBox = player.m_20191_().m_82400_(radius);
        List<LivingEntity> nearbyMobs = player.m_9236_().m_6443_(
                LivingEntity.class,
                searchBox,
                entity -> entity != player && !entity.m_20145_()
        );

        // Glowing lasts 60 ticks and is re-given on each tick in range, so it fades up to 60 ticks
        // after the mob leaves the box or the helmet comes off.
        for (LivingEntity mob : nearbyMobs) {
            // Short glowing effect, refreshed every tick while in range
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false, true));
        }
    }

    // --- Auto Smelt ---

    private static void handleAutoSmelt(BlockEvent.BreakEvent event, ServerLevel level, ServerPlayer player, ItemStack tool, BlockState state, BlockPos pos) {
        // Players passing m_7500_, positions refused by canModifyBlock, and blocks the tool cannot
        // harvest all break the vanilla way.
        if (player.m_7500_() || !canModifyBlock(level, player, pos) || !ForgeHooks.isCorrectToolForDrops(state, player)) return;
        SmeltingDrops drops = smeltingDrops(level, player, tool, state, pos);
        if (drops == null) return;

        event.setCanceled(true);
        // isExcavating serves as the re-entry guard here too, because destroySelectedBlock posts a
        // BreakEvent of its own that onBlockBreak must ignore.
        isExcavating.set(true);
        try {
            destroySelectedBlock(level, player, tool, pos, drops);
        } finally {
            isExcavating.set(false);
        }
    }

    /**
     * The final drop list, with smelted results in place of their inputs, plus the experience owed
     * for the smelting.
     */
    private record SmeltingDrops(List<ItemStack> items, double experience) {}

    /**
     * Returns null when no drop has a smelting recipe, so callers fall back to vanilla breaking.
     * Each smeltable drop becomes the recipe result times the drop count, so 2 raw items whose
     * recipe yields 1 become 2. Experience is the recipe's m_43750_ × count ×
     * AUTO_SMELT_XP_MULTIPLIER, for example 0.7 × 2 × 1.0 = 1.4, which destroySelectedBlock
     * truncates to 1.
     */
    private static SmeltingDrops smeltingDrops(ServerLevel level, ServerPlayer player, ItemStack tool, BlockState state, BlockPos pos) {
        List<ItemStack> results = new ArrayList<>();
        double experience = 0.0D;
        boolean anySmelted = false;
        for (ItemStack drop : Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool)) {
            if (drop.m_41619_()) continue;
            // The first smelting recipe matching the drop is used, and drops with no match are
            // kept as they are.
            Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(drop), level);
            if (recipe.isPresent()) {
                ItemStack result = recipe.get().m_8043_(level.m_9598_()).m_41777_();
                result.m_41764_(result.m_41613_() * drop.m_41613_());
                results.add(result);
                experience += recipe.get().m_43750_() * drop.m_41613_()
                        * EnchantsGameplayConfig.value(EnchantsGameplayConfig.AUTO_SMELT_XP_MULTIPLIER);
                anySmelted = true;
            } else {
                results.add(drop);
            }
        }
        return anySmelted ? new SmeltingDrops(results, experience) : null;
    }

    /**
     * Shared gate for every multi-block routine and for harvestCrop. It chains the player checks,
     * then the position checks through the level, and refuses a state with a negative m_60800_
     * value. Callers run it again just before each change, because earlier breaks may have changed
     * the answer.
     */
    private static boolean canModifyBlock(ServerLevel level, ServerPlayer player, BlockPos pos) {
        if (!player.m_6084_() || player.m_5833_() || !player.m_150110_().f_35938_ || !level.m_46749_(pos)
                || !level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos)
                || player.m_36187_(level, pos, player.f_8941_.m_9290_())) return false;
        BlockState state = level.m_8055_(pos);
        return state.m_60800_(level, pos) >= 0.0F;
    }

    /**
     * Rejects a state passing m_60795_ and any block the tool cannot harvest. Smelting drops are
     * computed only with Auto Smelt and for players failing m_7500_, and a null result sends the
     * block down the plain break path.
     */
    private static boolean breakSelectedBlock(ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos pos, boolean hasAutoSmelt) {
        if (tool.m_41619_() || player.m_21205_() != tool || !canModifyBlock(level, player, pos)) return false;
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || !ForgeHooks.isCorrectToolForDrops(state, player)) return false;
        SmeltingDrops drops = hasAutoSmelt && !player.m_7500_() ? smeltingDrops(level, player, tool, state, pos) : null;
        return destroySelectedBlock(level, player, tool, pos, drops);
    }

    /**
     * Has two paths. With drops null, the break is handed to the player's f_8941_. With smelted
     * drops, the break is done by hand: the Forge break event and onBlockStartBreak may veto, then
     * a re-check, removal through onDestroyedByPlayer, and tool wear, followed by the smelted
     * items, experience, stat, exhaustion and break effect.
     */
    private static boolean destroySelectedBlock(ServerLevel level, ServerPlayer player, ItemStack tool,
                                                BlockPos pos, SmeltingDrops drops) {
        if (tool.m_41619_() || player.m_21205_() != tool || !canModifyBlock(level, player, pos)) return false;
        BlockState state = level.m_8055_(pos);
        if (drops == null) {
            // A true return alone is not enough; the state at pos must also have changed for the
            // block to count as broken.
            boolean broken = player.f_8941_.m_9280_(pos) && !level.m_8055_(pos).equals(state);
            if (broken) level.m_46796_(2001, pos, Block.m_49956_(state));
            return broken;
        }
        // A negative result means another handler canceled the BreakEvent, and onBlockStartBreak
        // returning true means the item claims the break. Either way nothing more is done.
        if (ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) < 0
                || tool.onBlockStartBreak(pos, player)) return false;
        // Re-checked after the event, since its handlers may have changed the tool, the
        // permissions or the block.
        if (tool.m_41619_() || player.m_21205_() != tool || !canModifyBlock(level, player, pos)
                || !level.m_8055_(pos).equals(state)) return false;
        if (!state.onDestroyedByPlayer(level, pos, player, true, level.m_6425_(pos))) return false;
        state.m_60734_().m_6786_(level, pos, state);
        // The copy keeps the stack as it was before wear, and that copy is what
        // ForgeEventFactory.onPlayerDestroyItem receives when the tool breaks.
        ItemStack beforeDamage = tool.m_41777_();
        tool.m_41686_(level, state, pos, player);
        if (tool.m_41619_()) ForgeEventFactory.onPlayerDestroyItem(player, beforeDamage, InteractionHand.MAIN_HAND);
        for (ItemStack out : drops.items()) Block.m_49840_(level, pos, out);
        // Experience is cast to int, so fractions are dropped: 1.4 becomes 1, and anything under 1
        // gives none.
        if (drops.experience() > 0.0D)
            state.m_60734_().m_49805_(level, pos, (int) drops.experience());
        player.m_36246_(Stats.f_12949_.m_12902_(state.m_60734_()));
        player.m_36399_(0.005F);
        level.m_46796_(2001, pos, Block.m_49956_(state));
        return true;
    }

    // --- Vein Miner ---

    private static void handleVeinMiner(ServerLevel level, ServerPlayer player, ItemStack tool, Block targetBlock, BlockPos startPos, int levelEnchant, boolean hasAutoSmelt) {
        // Finds the vein by breadth-first search from startPos across the six face neighbours,
        // collecting same-ore positions until veinMinerLimit(level) is reached; a limit of 8 stops
        // at 8 positions including the start. The LinkedHashSet prevents revisits and keeps search
        // order, so the start breaks first and nearer ores before farther ones. Permissions are
        // checked only later, block by block, in breakSelectedBlock.
        isVeinMining.set(true);
        try {
            int maxBlocks = EnchantsGameplayConfig.veinMinerLimit(levelEnchant);
            Set<BlockPos> veinBlocks = new LinkedHashSet<>();
            Queue<BlockPos> toCheck = new LinkedList<>();

            toCheck.add(startPos);
            veinBlocks.add(startPos);

            // BFS to find connected ores.
            while (!toCheck.isEmpty() && veinBlocks.size() < maxBlocks) {
                BlockPos current = toCheck.poll();
                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = current.m_121945_(dir);
                    if (veinBlocks.contains(neighbor) || !level.m_46749_(neighbor) || !level.m_6857_().m_61937_(neighbor)) continue;
                    BlockState neighborState = level.m_8055_(neighbor);
                    if (neighborState.m_60795_()) continue;

                    // The start block is the reference, so variants that share a forge:ores/ tag
                    // with it, such as the deepslate and stone forms of an ore, are followed.
                    if (isSameOreType(neighborState.m_60734_(), targetBlock)) {
                        veinBlocks.add(neighbor);
                        toCheck.add(neighbor);
                        // This break, together with the while condition, keeps the set at
                        // maxBlocks positions at most.
                        if (veinBlocks.size() >= maxBlocks) break;
                    }
                }
            }

            for (BlockPos orePos : veinBlocks) {
                if (tool.m_41619_() || player.m_21205_() != tool) return;
                boolean broken = breakSelectedBlock(level, player, tool, orePos, hasAutoSmelt);
                // If the start block cannot be broken, the rest of the vein is left in place. A
                // later failure only skips that block.
                if (orePos.equals(startPos) && !broken) return;
            }
        } finally {
            isVeinMining.set(false);
        }
    }

    // --- Timber ---

    private static void handleTimber(ServerLevel level, ServerPlayer player, ItemStack tool, Block targetBlock, BlockPos startPos) {
        // Uses the same breadth-first search as Vein Miner, capped by TIMBER_MAX_BLOCKS and
        // following any log-tagged block, so touching trees of other woods are felled together.
        // The logs that did break are kept for replanting.
        isTimberChopping.set(true);
        try {
            int maxBlocks = EnchantsGameplayConfig.value(EnchantsGameplayConfig.TIMBER_MAX_BLOCKS);
            int replantLevel = EnchantsGameplayConfig.enchantmentLevel(tool, REPLANT_ID);
            Set<BlockPos> treeBlocks = new LinkedHashSet<>();
            List<BlockPos> brokenLogs = new ArrayList<>();
            Queue<BlockPos> toCheck = new LinkedList<>();
            toCheck.add(startPos);
            treeBlocks.add(startPos);
            while (!toCheck.isEmpty() && treeBlocks.size() < maxBlocks) {
                BlockPos current = toCheck.poll();
                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = current.m_121945_(dir);
                    if (treeBlocks.contains(neighbor) || !level.m_46749_(neighbor) || !level.m_6857_().m_61937_(neighbor)) continue;
                    BlockState neighborState = level.m_8055_(neighbor);
                    if (neighborState.m_60795_()) continue;
                    if (isLogBlock(neighborState.m_60734_())) {
                        treeBlocks.add(neighbor);
                        toCheck.add(neighbor);
                        if (treeBlocks.size() >= maxBlocks) break;
                    }
                }
            }

            for (BlockPos logPos : treeBlocks) {
                // break, unlike the return in handleVeinMiner, still lets replanting run for the
                // logs broken so far.
                if (tool.m_41619_() || player.m_21205_() != tool) break;
                if (breakSelectedBlock(level, player, tool, logPos, false)) brokenLogs.add(logPos);
                else if (logPos.equals(startPos)) break;
            }

            if (replantLevel > 0 && !brokenLogs.isEmpty()) {
                // The sapling goes where the broken log with the smallest y stood. That spot must
                // pass m_46859_ and canModifyBlock, and the block below must be in tag f_144274_
                // or be Blocks.f_50440_.
                BlockPos plantPos = brokenLogs.stream().min(Comparator.comparingInt(Vec3i::m_123342_)).orElse(startPos);
                BlockState belowState = level.m_8055_(plantPos.m_7495_());
                if (level.m_46859_(plantPos) && canModifyBlock(level, player, plantPos)
                        && (belowState.m_204336_(BlockTags.f_144274_) || belowState.m_60713_(Blocks.f_50440_))) {
                    ResourceLocation logId = ForgeRegistries.BLOCKS.getKey(targetBlock);
                    // The sapling id comes from the clicked log: "stripped_oak_log" loses its
                    // prefix and suffix to become "oak", giving "oak_sapling" in the log's
                    // namespace. The fallback match accepts any block item in tag f_13104_ whose
                    // path starts with "oak_".
                    String woodBase = logId.m_135815_().replaceFirst("^stripped_", "").replaceFirst("_(log|logs|wood|stem|hyphae)$", "");
                    ResourceLocation matchId = new ResourceLocation(logId.m_135827_(), woodBase + "_sapling");
                    BlockItem chosenItem = null; ItemStack chosenStack = ItemStack.f_41583_; int chosenSlot = -1;
                    // Slots are searched in index order and the first match wins. A sapling must
                    // be found even when consumption is off.
                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                        ItemStack slot = player.m_150109_().m_8020_(i);
                        if (slot.m_41619_() || !(slot.m_41720_() instanceof BlockItem bi)) continue;
                        Block block = bi.m_40614_(); ResourceLocation bid = ForgeRegistries.BLOCKS.getKey(block);
                        boolean matches = bid != null && (bid.equals(matchId) || block.m_49966_().m_204336_(BlockTags.f_13104_)
                                && bid.m_135815_().startsWith(woodBase + "_"));
                        if (matches) { chosenItem = bi; chosenStack = slot; chosenSlot = i; break; }
                    }
                    if (chosenItem != null) {
                        BlockState sapling = chosenItem.m_40614_().m_49966_();
                        // The && chain places the sapling first. With REPLANT_CONSUME_SAPLING off,
                        // or for a player passing m_7500_, the sapling is planted without being
                        // taken; otherwise it is taken only if placement succeeded.
                        if (sapling.m_60710_(level, plantPos) && level.m_7731_(plantPos, sapling, 3)
                                && EnchantsGameplayConfig.value(EnchantsGameplayConfig.REPLANT_CONSUME_SAPLING) && !player.m_7500_()) {
                            chosenStack.m_41774_(1);
                            if (chosenStack.m_41619_()) player.m_150109_().m_6836_(chosenSlot, ItemStack.f_41583_);
                            player.m_150109_().m_6596_();
                        }
                    }
                }
            }
        } finally {
            isTimberChopping.set(false);
        }
    }

    // --- Magnetism Helpers ---

    private static void pullItemsToPlayer(ServerPlayer player, double radius) {
        // Unlike applyGlowingSight, entities from the box are also checked against the squared
        // radius. Items closer than √0.5 ≈ 0.71 blocks are left for normal pickup, which also
        // keeps the division below away from zero.
        double radiusSq = radius * radius;

        player.m_9236_().m_6443_(
                ItemEntity.class,
                player.m_20191_().m_82400_(radius),
                // Items still under a pickup delay (thrown by a player, knocked loose by Clumsiness,
                // freshly dropped) are left where they fell until it runs out.
                entity -> !entity.m_32063_()
        ).forEach(itemEntity -> {
            double distanceSq = itemEntity.m_20280_(player);
            if (distanceSq > radiusSq || distanceSq < 0.5) {
                return;
            }
            // Accelerate toward the player's centre; normal pickup takes the item once it arrives.
            double dx = player.m_20185_() - itemEntity.m_20185_();
            // The target point is 0.75 above the player's y.
            double dy = player.m_20186_() + 0.75D - itemEntity.m_20186_();
            double dz = player.m_20189_() - itemEntity.m_20189_();
            double distance = Math.sqrt(distanceSq);
            // Speed rises from 0.12 at the edge to 0.20 at the player; at 4 blocks within an 8
            // block radius it is 0.12 + 0.5 × 0.08 = 0.16. The old motion is scaled by 0.85 before
            // the pull is added, so the speed settles rather than growing each tick.
            double speed = 0.12D + (1.0D - distance / radius) * 0.08D;
            itemEntity.m_20256_(itemEntity.m_20184_().m_82490_(0.85D).m_82520_(dx / distance * speed, dy / distance * speed, dz / distance * speed));
            itemEntity.f_19812_ = true;
        });
    }

    /**
     * Same pull as pullItemsToPlayer, but with no delay filter and a stronger speed range, from
     * 0.15 at the edge to 0.25 at the player.
     */
    private static void pullExperienceOrbs(ServerPlayer player, double radius) {
        double radiusSq = radius * radius;

        player.m_9236_().m_6443_(
                ExperienceOrb.class,
                player.m_20191_().m_82400_(radius),
                entity -> true
        ).forEach(orb -> {
            double distanceSq = orb.m_20280_(player);
            if (distanceSq > radiusSq || distanceSq < 0.5) {
                return;
            }
            double dx = player.m_20185_() - orb.m_20185_();
            double dy = player.m_20186_() + 0.75D - orb.m_20186_();
            double dz = player.m_20189_() - orb.m_20189_();
            double distance = Math.sqrt(distanceSq);
            double speed = 0.15D + (1.0D - distance / radius) * 0.10D;
            orb.m_20256_(orb.m_20184_().m_82490_(0.85D).m_82520_(dx / distance * speed, dy / distance * speed, dz / distance * speed));
            orb.f_19812_ = true;
        });
    }

    // --- Helper Methods ---

    private static boolean isOreBlock(Block block) {
        // Any block in the Forge ores tag counts, both for Greed's mining XP and for starting a
        // vein.
        return block.m_49966_().m_204336_(Tags.Blocks.ORES);
    }

    /**
     * Identical blocks match at once. Otherwise the target's tags whose id starts with
     * "forge:ores/" are collected, and any shared tag counts. The bare "forge:ores" tag has no
     * trailing slash, so it does not make every ore match every other. A target with no such tag
     * matches only itself.
     */
    private static boolean isSameOreType(Block block, Block targetBlock) {
        if (block == targetBlock) return true;

        // Compare forge ore tags (e.g. forge:ores/iron) so deepslate/normal variants count as the same type
        Set<String> targetOreTags = targetBlock.m_49966_().m_204343_()
                .map(t -> t.f_203868_().toString())
                .filter(t -> t.startsWith("forge:ores/"))
                .collect(Collectors.toSet());
        if (targetOreTags.isEmpty()) return false;

        return block.m_49966_().m_204343_()
                .anyMatch(tag -> targetOreTags.contains(tag.f_203868_().toString()));
    }

    private static boolean isLogBlock(Block block) {
        // Membership in BlockTags.f_13106_ decides what Timber starts on and what its search
        // follows.
        return block.m_49966_().m_204336_(BlockTags.f_13106_);
    }

    // Top surface of the fluid column containing fluidPos.
    private static double fluidSurfaceY(Level level, BlockPos fluidPos, TagKey<Fluid> tag) {
        // Climbs while the block above holds the same fluid tag, stopping at the m_151558_ limit,
        // and returns the top of the highest fluid block. Water from y 60 to 62, searched from 60,
        // gives 63.0, whatever height the fluid has within that block.
        BlockPos pos = fluidPos;
        while (level.m_6425_(pos.m_7494_()).m_205070_(tag) && pos.m_123342_() < level.m_151558_()) pos = pos.m_7494_();
        return pos.m_123342_() + 1.0D;
    }

    // Whether each player may walk on fluid; enabled once they are seen standing on solid ground
    private static final Map<UUID, Boolean> FLUID_WALK = new ConcurrentHashMap<>();

    /** Keeps a player wearing walker boots on top of water or lava (foot/body in fluid, stand on its surface). */
    private static void fluidWalk(Player player) {
        // Does nothing without boots. Runs from onServerTick for each server player and from
        // onClientTick for the local player.
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
        if (boots.m_41619_()) return;
        Level lvl = player.m_9236_();
        BlockPos pp = player.m_20183_();
        // onSolid needs the block below to hold neither water nor lava and to fail m_60795_. The
        // player's y must also be within 0.95 to 1.05 of that block's y, so 64.0 over a block at
        // 63 counts.
        BlockPos bp = pp.m_7495_();
        // Walking is enabled only after the player has stood on solid ground.
        boolean onSolid = !lvl.m_6425_(bp).m_205070_(FluidTags.f_13131_)
                && !lvl.m_6425_(bp).m_205070_(FluidTags.f_13132_)
                && !lvl.m_8055_(bp).m_60795_() && player.m_20186_() - bp.m_123342_() >= 0.95 && player.m_20186_() - bp.m_123342_() <= 1.05;
        UUID id = player.m_20148_();
        // onServerTick and onClientTick both call this, on their own threads when they run in one
        // process, hence the concurrent map. The local player and its server counterpart share the
        // same UUID key.
        if (onSolid) FLUID_WALK.put(id, true);

        boolean walking = FLUID_WALK.getOrDefault(id, false);

        // ---- Water Walker ----
        int waterLevel = EnchantsGameplayConfig.enchantmentLevel(boots, WATER_WALKER_ID);
        if (waterLevel > 0) {
            boolean overWater = lvl.m_6425_(pp).m_205070_(FluidTags.f_13131_)
                    || lvl.m_6425_(bp).m_205070_(FluidTags.f_13131_)
                    || player.m_20069_();
            if (overWater) {
                // Air is refilled whenever the player is over or in water, even while sneaking or
                // before walking is allowed.
                if (EnchantsGameplayConfig.value(EnchantsGameplayConfig.WATER_WALKER_RESTORE_AIR)) player.m_20301_(player.m_6062_());
                if (!player.m_6144_() && walking) {
                    BlockPos fluidPos = lvl.m_6425_(pp).m_205070_(FluidTags.f_13131_) ? pp : bp;
                    double surfaceY = fluidSurfaceY(lvl, fluidPos, FluidTags.f_13131_);
                    double y = player.m_20186_();
                    // Below surfaceY − 0.5 (under 62.5 for a surface at 63.0), walking is switched
                    // off until solid ground is reached again. Between that and surfaceY + 0.25,
                    // with the f_82480_ motion component at 0 or less, the player is set on the
                    // surface.
                    if (y < surfaceY - 0.5) {
                        FLUID_WALK.put(id, false); // lost the surface: stop walking until re-confirmed solid
                    } else if (y <= surfaceY + 0.25 && player.m_20184_().f_82480_ <= 0) {
                        player.m_6034_(player.m_20185_(), surfaceY, player.m_20189_());
                        player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
                        player.m_6853_(true);
                        player.f_19789_ = 0.0F;
                    }
                }
            }
        }

        // ---- Magma Walker ----
        int lavaLevel = EnchantsGameplayConfig.enchantmentLevel(boots, MAGMA_WALKER_ID);
        if (lavaLevel > 0) {
            boolean overLava = lvl.m_6425_(pp).m_205070_(FluidTags.f_13132_)
                    || lvl.m_6425_(bp).m_205070_(FluidTags.f_13132_)
                    || player.m_20077_();
            if (overLava) {
                // Fire is cleared whenever the player is over or in lava, even while sneaking or
                // before walking is allowed.
                if (EnchantsGameplayConfig.value(EnchantsGameplayConfig.MAGMA_WALKER_EXTINGUISH)) { player.m_20095_(); player.m_7311_(0); }
                if (!player.m_6144_() && walking) {
                    BlockPos fluidPos = lvl.m_6425_(pp).m_205070_(FluidTags.f_13132_) ? pp : bp;
                    double surfaceY = fluidSurfaceY(lvl, fluidPos, FluidTags.f_13132_);
                    double y = player.m_20186_();
                    // Uses the same thresholds as the water branch.
                    if (y < surfaceY - 0.5) {
                        FLUID_WALK.put(id, false);
                    } else if (y <= surfaceY + 0.25 && player.m_20184_().f_82480_ <= 0) {
                        player.m_6034_(player.m_20185_(), surfaceY, player.m_20189_());
                        player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
                        player.m_6853_(true);
                        player.f_19789_ = 0.0F;
                    }
                }
            }
        }
    }

    /** Client side: run the same fluid walking for the local player every tick. */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The client moves its own local player, so the same gated snap runs here on every client
        // tick as well as on the server.
        if (event.phase != TickEvent.Phase.END) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        fluidWalk(player);
    }
}
