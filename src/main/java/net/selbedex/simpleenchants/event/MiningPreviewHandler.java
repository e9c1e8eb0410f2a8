/*
 * Draws an outline preview of the blocks an Excavation-enchanted held tool would break, and shows
 * a text hint near the bottom of the screen while the player aims at a block. Both client render
 * hooks, the world outline and the GUI overlay, get their block list from targets(), which caches
 * one selection in two static fields. onClientTick clears that cache once no level is loaded.
 * canShow gates both hooks with the same client-state checks.
 */
package net.selbedex.simpleenchants.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.OptionalDouble;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.simpleenchants.config.EnchantsClientConfig;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "simple_enchants", value = Dist.CLIENT)
public final class MiningPreviewHandler {
    private static final ResourceLocation EXCAVATION_ID = new ResourceLocation("simple_enchants", "excavation");
    private static final ResourceLocation VEIN_MINER_ID = new ResourceLocation("simple_enchants", "vein_miner");
    private static final ResourceLocation TIMBER_ID = new ResourceLocation("simple_enchants", "timber");
    /**
     * This is a private buffer source shared by every frame; only OUTLINE vertices are written
     * into it, and onRenderLevel flushes them in the same call.
     */
    private static final MultiBufferSource.BufferSource BUFFERS = MultiBufferSource.m_109898_(
            new BufferBuilder(8192));
    /**
     * cachedKey and cachedTargets change together. cachedTargets is valid only while cachedKey
     * equals a freshly built key.
     */
    private static SelectionKey cachedKey;
    private static List<BlockPos> cachedTargets = List.of();

    /**
     * These are all the inputs that can change the selection. Because tick is part of the key, a
     * cached list lasts at most one game tick, and both hooks reuse it within that tick.
     */
    private record SelectionKey(
            Level level,
            BlockPos pos,
            Direction face,
            ItemStack tool,
            int enchantmentLevel,
            boolean precise,
            long tick,
            int radius,
            int depth,
            int limit
    ) {
    }

    /**
     * The class extends RenderType only to reach its protected factory and shards. The constructor
     * is never called; OUTLINE is built once, when the class initialises.
     */
    private static final class PreviewRenderType extends RenderType {
        private static final RenderType OUTLINE = m_173215_(
                "simple_enchants_preview",
                DefaultVertexFormat.f_166851_,
                VertexFormat.Mode.LINES,
                8192,
                false,
                false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173095_)
                        .m_110673_(new LineStateShard(OptionalDouble.of(1.5D)))
                        .m_110685_(f_110139_)
                        .m_110663_(f_110111_)
                        .m_110687_(f_110115_)
                        .m_110661_(f_110110_)
                        .m_110675_(f_110123_)
                        .m_110691_(false)
        );

        private PreviewRenderType() {
            super("simple_enchants_preview", DefaultVertexFormat.f_166851_, VertexFormat.Mode.LINES,
                    8192, false, false, () -> {
            }, () -> {
            });
        }
    }

    /**
     * The two null checks must come before the later calls made through f_91074_ and the level,
     * and && evaluates them in that order.
     */
    private static boolean canShow(Minecraft minecraft) {
        return minecraft.f_91073_ != null
                && minecraft.f_91074_ != null
                && minecraft.f_91074_.m_6084_()
                && !minecraft.f_91074_.m_5833_()
                && minecraft.f_91074_.m_150110_().f_35938_
                && minecraft.m_91288_() == minecraft.f_91074_
                && minecraft.f_91080_ == null
                && !minecraft.f_91066_.f_92062_;
    }

    /**
     * The selection is computed from the Excavation level only, even when the GUI hint is shown
     * for Vein Miner or Timber. A change to the looked-at block, face, tool, precise flag, level,
     * tick or any config value in the key triggers ExcavationSelection.targets again.
     */
    private static List<BlockPos> targets(Minecraft minecraft, BlockHitResult hit) {
        ItemStack tool = minecraft.f_91074_.m_21205_();
        int enchantmentLevel = EnchantsGameplayConfig.enchantmentLevel(tool, EXCAVATION_ID);
        SelectionKey key = new SelectionKey(minecraft.f_91073_, hit.m_82425_(), hit.m_82434_(), tool,
                enchantmentLevel, minecraft.f_91074_.m_6144_(), minecraft.f_91073_.m_46467_(),
                EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_RADIUS),
                EnchantsGameplayConfig.excavationDepth(enchantmentLevel),
                EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_MAX_BLOCKS));
        if (!key.equals(cachedKey)) {
            cachedTargets = ExcavationSelection.targets(minecraft.f_91073_, minecraft.f_91074_, tool,
                    hit.m_82425_(), hit.m_82434_(), enchantmentLevel);
            cachedKey = key;
        }
        return cachedTargets;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91073_ == null) {
            // Drop the cache once no world is loaded.
            cachedKey = null;
            cachedTargets = List.of();
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The outline is drawn once per frame, at a single stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES
                || !EnchantsClientConfig.showExcavationPreview()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (!canShow(minecraft) || !(minecraft.f_91077_ instanceof BlockHitResult hit)) {
            return;
        }
        List<BlockPos> targets = targets(minecraft, hit);
        if (targets.isEmpty()) {
            return;
        }
        PoseStack pose = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        VertexConsumer vertices = BUFFERS.m_6299_(PreviewRenderType.OUTLINE);
        // The pose is popped in the finally block, so an exception while building vertices still
        // leaves the caller's stack balanced.
        pose.m_85836_();
        try {
            // The translation makes the block coordinates camera-relative.
            pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
            for (BlockPos pos : targets) {
                // The box is grown by 0.002 on each side so its lines sit just outside the block
                // faces. Boxes outside the view frustum are skipped.
                AABB bounds = new AABB(pos).m_82400_(0.002D);
                if (!event.getFrustum().m_113029_(bounds)) {
                    continue;
                }
                // This compares each target's coordinate along the hit face's axis with the hit
                // block's coordinate. For example, when the top face of a block at y=64 is hit,
                // blocks at y=64 get alpha 0.70 and blocks at y=63 get 0.30.
                boolean front = pos.m_123304_(hit.m_82434_().m_122434_())
                        == hit.m_82425_().m_123304_(hit.m_82434_().m_122434_());
                float alpha = front ? 0.70F : 0.30F;
                LevelRenderer.m_109646_(pose, vertices, bounds, 0.30F, 0.85F, 0.90F, alpha);
            }
        } finally {
            pose.m_85849_();
        }
        // Depth testing is off during the flush so outlines show through terrain. It is re-enabled
        // afterwards only if it was on before, so other rendering still finds the state it
        // expects.
        boolean depthTestEnabled = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        RenderSystem.disableDepthTest();
        try {
            BUFFERS.m_109912_(PreviewRenderType.OUTLINE);
        } finally {
            if (depthTestEnabled) {
                RenderSystem.enableDepthTest();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!EnchantsClientConfig.showMiningHint()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (!canShow(minecraft) || !(minecraft.f_91077_ instanceof BlockHitResult hit)) {
            return;
        }
        ItemStack tool = minecraft.f_91074_.m_21205_();
        BlockState state = minecraft.f_91073_.m_8055_(hit.m_82425_());
        // The hint is skipped when m_60795_ is true, when the m_60800_ value is negative, or when
        // ForgeHooks says the player's tool is not correct for drops.
        if (state.m_60795_() || state.m_60800_(minecraft.f_91073_, hit.m_82425_()) < 0.0F
                || !ForgeHooks.isCorrectToolForDrops(state, minecraft.f_91074_)) {
            return;
        }
        // The hint shows when at least one of the three enchantments is present and its matching
        // block condition holds.
        boolean relevant = (EnchantsGameplayConfig.enchantmentLevel(tool, EXCAVATION_ID) > 0
                && ExcavationSelection.isMineable(state, tool))
                || (EnchantsGameplayConfig.enchantmentLevel(tool, VEIN_MINER_ID) > 0
                && state.m_204336_(Tags.Blocks.ORES))
                || (EnchantsGameplayConfig.enchantmentLevel(tool, TIMBER_ID) > 0
                && state.m_204336_(BlockTags.f_13106_));
        if (!relevant) {
            return;
        }

        boolean precise = minecraft.f_91074_.m_6144_();
        List<BlockPos> targets = targets(minecraft, hit);
        // The precise flag takes priority. Otherwise an empty Excavation list (for example when
        // only Vein Miner or Timber applies) gives the generic mass-mining title, and a non-empty
        // one gives the title with the block count.
        Component title = precise
                ? Component.m_237115_("message.simple_enchants.precise_mining")
                : targets.isEmpty()
                ? Component.m_237115_("message.simple_enchants.mass_mining")
                : Component.m_237110_("message.simple_enchants.excavation_preview", targets.size());
        // The hint text takes one argument: the display text of f_92090_.
        Component hint = Component.m_237110_(precise
                        ? "message.simple_enchants.release_precise"
                        : "message.simple_enchants.hold_precise",
                minecraft.f_91066_.f_92090_.m_90863_());
        drawHint(event.getGuiGraphics(), minecraft, title, hint, precise);
    }

    private static void drawHint(GuiGraphics graphics, Minecraft minecraft, Component title, Component hint,
                                 boolean precise) {
        int screenWidth = minecraft.m_91268_().m_85445_();
        // Lines wrap at the screen width minus a 24-pixel margin, but never at less than 40
        // pixels.
        int maxWidth = Math.max(40, screenWidth - 24);
        List<FormattedCharSequence> titleLines = minecraft.f_91062_.m_92923_(title, maxWidth);
        List<FormattedCharSequence> hintLines = minecraft.f_91062_.m_92923_(hint, maxWidth);
        int lineHeight = minecraft.f_91062_.f_92710_ + 2;
        // The text block ends 84 pixels above the screen bottom and is clamped to start at least 8
        // pixels from the top. With a height of 240, two lines and a line height of 11, y = 240 -
        // 84 - 22 = 134.
        int y = Math.max(8, minecraft.m_91268_().m_85446_() - 84
                - (titleLines.size() + hintLines.size()) * lineHeight);
        // width is the widest wrapped line, or 0 if there are none.
        int width = Stream.concat(titleLines.stream(), hintLines.stream())
                .mapToInt(minecraft.f_91062_::m_92724_).max().orElse(0);
        int center = screenWidth / 2;
        // The background pads 5 pixels on each side, 4 above and 2 below. Using (width+1)/2 on the
        // right rounds the odd pixel up: width 101 spans from center-55 to center+56.
        graphics.m_280509_(center - width / 2 - 5, y - 4, center + (width + 1) / 2 + 5,
                y + (titleLines.size() + hintLines.size()) * lineHeight + 2, 0x880B0F15);
        for (FormattedCharSequence line : titleLines) {
            // Each line is centred on its own width. Title lines change colour in precise mode.
            graphics.m_280649_(minecraft.f_91062_, line, center - minecraft.f_91062_.m_92724_(line) / 2, y,
                    precise ? 0xE3CA72 : 0x84D7D0, true);
            y += lineHeight;
        }
        for (FormattedCharSequence line : hintLines) {
            graphics.m_280649_(minecraft.f_91062_, line, center - minecraft.f_91062_.m_92724_(line) / 2, y,
                    0xBBBBBB, true);
            y += lineHeight;
        }
    }
}
