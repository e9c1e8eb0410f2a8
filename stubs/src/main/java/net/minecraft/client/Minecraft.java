// Stand-in for Minecraft 1.20.1's Minecraft (the game is not rebuilt here): the client singleton with its level, player,
// hit result, screen, options, font and window; host actions tick, pick, renderFrame and reset.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Window window = new Window();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * Here this is always the player; the game returns its own camera entity, which can differ
     * from the player.
     */
    public Entity m_91288_() {
        return f_91074_;
    }

    /**
     * The game's client tick also advances the level, the player and the screen; here only the two
     * Forge client tick events are posted, start and then end.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void pick() {
        f_91077_ = f_91074_.m_19907_(f_91074_.m_21133_(ForgeMod.BLOCK_REACH.get()), 1F, false);
    }

    public void renderFrame() {
        LevelRenderer.lines.clear();
        GuiGraphics.strings.clear();
        Entity eye = m_91288_();
        if (f_91073_ == null || eye == null) {
            return;
        }
        Vec3 position = new Vec3(eye.m_20185_(), eye.m_20188_(), eye.m_20189_());
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), new Camera(position), new Frustum(position)));
        if (!f_91066_.f_92062_) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
        }
    }

    public void reset() {
        f_91073_ = null;
        f_91074_ = null;
        f_91077_ = null;
        f_91080_ = null;
        f_91066_.f_92062_ = false;
        RenderSystem.depthTest = true;
    }
}
