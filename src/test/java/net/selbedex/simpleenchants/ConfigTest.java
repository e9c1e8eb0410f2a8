package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.standin.ModLoader;
import net.selbedex.simpleenchants.config.EnchantsClientConfig;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

class ConfigTest extends HostTest {
    static final String GAMEPLAY = "simple_enchants-gameplay.toml";

    static CommentedFileConfig read(Path file) {
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        return config;
    }

    @Test
    void gameplayFileIsWrittenEditedCorrectedAndSwitchedOff() {
        CommentedFileConfig file = read(ModLoader.configFile(ModConfig.Type.SERVER, GAMEPLAY));
        assertEquals(36, file.valueMap().size());
        assertEquals(0.5, file.<Double>get("vampirism.healPerHitPerLevel"));
        assertTrue(file.getComment("vampirism.enabled").startsWith("Disable the effect"));

        gameplay("vampirism.healPerHitPerLevel", 2.0);
        gameplay("veinMiner.enabled", false);
        player.health = 10;
        player.m_21008_(InteractionHand.MAIN_HAND, enchanted(new SwordItem(Tiers.IRON), "vampirism", 1));
        player.m_5706_(spawn(EntityType.PIG, 1.5, 65, 0.5));
        assertEquals(12, player.m_21223_());
        ItemStack pick = enchanted(new PickaxeItem(Tiers.IRON), "vein_miner", 2);
        assertEquals(0, EnchantsGameplayConfig.enchantmentLevel(pick, new ResourceLocation("simple_enchants", "vein_miner")));
        assertEquals(2, pick.getEnchantmentLevel(enchantment("vein_miner")));

        gameplay("vampirism.healPerHitPerLevel", 99.0);
        gameplay("veinMiner.baseBlockLimit", "many");
        assertEquals(0.5, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL));
        assertEquals(8, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VEIN_MINER_BASE_BLOCKS));
        file = read(ModLoader.configFile(ModConfig.Type.SERVER, GAMEPLAY));
        assertEquals(0.5, file.<Double>get("vampirism.healPerHitPerLevel"));
        assertEquals(8, file.<Integer>get("veinMiner.baseBlockLimit"));
    }

    @Test
    void defaultsBeforeAWorldAndDefaultconfigsCopiedOnStart() throws Exception {
        gameplay("vampirism.healPerHitPerLevel", 2.0);
        server.stop();
        assertEquals(0.5, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL));
        Path defaults = GAME_DIR.resolve("defaultconfigs").resolve(GAMEPLAY);
        Files.createDirectories(defaults.getParent());
        Files.writeString(defaults, "[vampirism]\nhealPerHitPerLevel = 3.0\n");
        try {
            server = MinecraftServer.start(GAME_DIR, "from_defaults");
        } finally {
            Files.delete(defaults);
        }
        assertEquals(3.0, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL));
        assertEquals(36, read(ModLoader.configFile(ModConfig.Type.SERVER, GAMEPLAY)).valueMap().size());
    }

    @Test
    void clientSwitchesReadFromTheClientFileAndReloadsAreLogged() throws Exception {
        Path file = GAME_DIR.resolve("config/simple_enchants-client.toml");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (CommentedFileConfig config = read(file)) {
            config.set("tooltips.showValues", false);
            config.set("mining.showMiningHint", false);
            config.set("mining.showExcavationPreview", 1);
            config.save();
            System.setErr(new PrintStream(log, true));
            ModLoader.reloadConfigs(ModConfig.Type.CLIENT);
            ModLoader.reloadConfigs(ModConfig.Type.SERVER);
            System.setErr(err);
            assertFalse(EnchantsClientConfig.showValues() || EnchantsClientConfig.showMiningHint());
            assertTrue(EnchantsClientConfig.showTooltips() && EnchantsClientConfig.showExcavationPreview());
            assertTrue(log.toString().contains("Client config reloaded") && log.toString().contains("Gameplay config reloaded"));
        } finally {
            System.setErr(err);
            Files.delete(file);
            ModLoader.reloadConfigs(ModConfig.Type.CLIENT);
        }
        assertTrue(EnchantsClientConfig.showValues() && EnchantsClientConfig.showMiningHint());
    }
}
