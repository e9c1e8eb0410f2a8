/*
 * Tests the client-side features: enchantment tooltip lines, the excavation outline and the
 * on-screen mining hint. Options are switched by rewriting the client TOML file through client().
 * restoreClient() sets each toggled option back to true and undeclares enchdesc, so no setting
 * leaks into the next test. lookDownAtStone() builds a client world aimed at stone, and frame()
 * returns the strings drawn in one rendered frame.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.standin.ModLoader;

class ClientTest extends HostTest {
    private static final Item SWORD = item("client_sword", new SwordItem(Tiers.IRON));
    private static final Item PICKAXE = item("client_pickaxe", new PickaxeItem(Tiers.IRON));
    private static final String DESC = "Heals you a little on every hit.";

    /**
     * Writes one boolean into the client config file and saves it, then reloads CLIENT configs so
     * the value takes effect. The try block closes the file config before the reload.
     */
    private static void client(String path, boolean value) {
        Path file = ModLoader.configFile(ModConfig.Type.CLIENT, "simple_enchants-client.toml");
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            config.load();
            config.set(path, value);
            config.save();
        }
        ModLoader.reloadConfigs(ModConfig.Type.CLIENT);
    }

    @AfterEach
    void restoreClient() {
        ModList.get().ids.remove("enchdesc");
        // Every client option a test here turns off goes back to true.
        for (String key : List.of("tooltips.show", "tooltips.showValues", "tooltips.avoidDuplicates",
                "mining.showExcavationPreview", "mining.showMiningHint"))
            client(key, true);
    }

    private List<String> tooltip() {
        // Builds a fresh Vampirism II sword on each call, so every assertion reads the tooltip
        // under the current config.
        return enchanted(SWORD, "vampirism", 2).getTooltipLines(player).stream().map(Component::getString).toList();
    }

    @Test
    void tooltipAddsDescriptionAndValueUnderTheName() {
        String name = "item.minecraft.client_sword";
        // With all options on, the description and the value follow the enchantment line.
        // Vampirism II heals 2 × 0.5 = 1.
        assertEquals(List.of(name, "Vampirism II", DESC, "Heal per hit: 1"), tooltip());
        // Turning off showValues drops only the value line; turning off show drops both added
        // lines.
        client("tooltips.showValues", false);
        assertEquals(List.of(name, "Vampirism II", DESC), tooltip());
        client("tooltips.show", false);
        assertEquals(List.of(name, "Vampirism II"), tooltip());
        client("tooltips.show", true);
        client("tooltips.showValues", true);
        // With enchdesc declared and avoidDuplicates on, the description is dropped but the value
        // line stays.
        ModList.get().declare("enchdesc");
        assertEquals(List.of(name, "Vampirism II", "Heal per hit: 1"), tooltip());
        client("tooltips.avoidDuplicates", false);
        assertEquals(List.of(name, "Vampirism II", DESC, "Heal per hit: 1"), tooltip());
        // Disabling Vampirism in the gameplay config swaps the value line for a notice, while the
        // description remains.
        gameplay("vampirism.enabled", false);
        assertEquals(List.of(name, "Vampirism II", DESC, "Disabled on this server"), tooltip());
    }

    private LocalPlayer lookDownAtStone() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel();
        // Fills stone over x and z from -2 to 2 and y from 62 to 64, just below the player's feet
        // at y 65.
        for (int x = -2; x <= 2; x++)
            for (int y = 62; y <= 64; y++)
                for (int z = -2; z <= 2; z++) clientLevel.setBlock(new BlockPos(x, y, z), STONE.m_49966_());
        LocalPlayer local = new LocalPlayer(clientLevel, UUID.randomUUID());
        local.m_6034_(0.5, 65, 0.5);
        // xRot 90 looks straight down, so pick() lands on the stone at (0, 64, 0).
        local.xRot = 90;
        local.m_21008_(InteractionHand.MAIN_HAND, enchanted(PICKAXE, "excavation", 2));
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = local;
        minecraft.pick();
        return local;
    }

    private static List<String> frame() {
        Minecraft.m_91087_().renderFrame();
        return GuiGraphics.strings.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void previewOutlinesTheAreaAndHintCountsIt() {
        LocalPlayer local = lookDownAtStone();
        // Excavation II covers a 3 × 3 area two blocks deep: 9 blocks at y 64 and 9 at y 63. That
        // gives the 18 in the hint and 18 outline boxes.
        assertEquals(List.of("Excavation: 18 blocks", "Hold Left Shift to mine a single block"), frame());
        List<LevelRenderer.Box> boxes = LevelRenderer.lines;
        assertEquals(18, boxes.size());
        for (LevelRenderer.Box box : boxes) {
            // The hit layer at y 64 draws at alpha 0.7 and the layer behind it at 0.3. No box
            // reaches y 62, and none uses depth testing.
            boolean front = box.box().minY > 63.5;
            assertEquals(front ? 0.7F : 0.3F, box.a());
            assertTrue(box.box().minY > 62.5 && !box.depthTest());
        }
        assertEquals(9, boxes.stream().filter(box -> box.a() == 0.7F).count());
        assertTrue(RenderSystem.depthTest);

        local.shiftKeyDown = true;
        assertEquals(List.of("Precise mining", "Release Left Shift to mine the whole area"), frame());
        assertEquals(0, LevelRenderer.lines.size());
    }

    @Test
    void clientSwitchesTurnPreviewAndHintOff() {
        lookDownAtStone();
        // With the preview off, both hint lines still draw but no boxes do. With the hint off, no
        // text draws and the 18 boxes return.
        client("mining.showExcavationPreview", false);
        assertEquals(2, frame().size());
        assertEquals(0, LevelRenderer.lines.size());
        client("mining.showExcavationPreview", true);
        client("mining.showMiningHint", false);
        assertEquals(0, frame().size());
        assertEquals(18, LevelRenderer.lines.size());
    }
}
