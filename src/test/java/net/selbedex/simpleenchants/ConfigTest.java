/*
 * Checks the gameplay TOML file from start to finish. The mod writes it for the world's server
 * config, and the inherited gameplay helper edits and reloads it. After each edit, the test checks
 * that healing, the vein miner lookup and EnchantsGameplayConfig values follow it. Another test
 * reads a value after the server stops. A third captures standard error during a client and a
 * server reload, and expects a log line from each.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.standin.ModLoader;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

class ConfigTest extends HostTest {
    static final String GAMEPLAY = "simple_enchants-gameplay.toml";

    /**
     * Builds a synced NightConfig view and loads it, so each call sees what is on disk at that
     * moment. The returned config is never closed here.
     */
    static CommentedFileConfig read(Path file) {
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        return config;
    }

    @Test
    void gameplayFileIsWrittenEditedCorrectedAndSwitchedOff() {
        CommentedFileConfig file = read(ModLoader.configFile(ModConfig.Type.SERVER, GAMEPLAY));
        // valueMap counts only top-level entries, so 36 counts sections such as vampirism and
        // veinMiner, not every key inside them.
        assertEquals(36, file.valueMap().size());
        assertEquals(0.5, file.<Double>get("vampirism.healPerHitPerLevel"));
        assertTrue(file.getComment("vampirism.enabled").startsWith("Disable the effect"));

        gameplay("vampirism.healPerHitPerLevel", 2.0);
        gameplay("veinMiner.enabled", false);
        player.health = 10;
        // With healPerHitPerLevel at 2.0 and vampirism level 1, the m_5706_ call on the pig adds 2
        // to health 10, giving the 12 checked below.
        player.m_21008_(InteractionHand.MAIN_HAND, enchanted(new SwordItem(Tiers.IRON), "vampirism", 1));
        player.m_5706_(spawn(EntityType.PIG, 1.5, 65, 0.5));
        assertEquals(12, player.m_21223_());
        ItemStack pick = enchanted(new PickaxeItem(Tiers.IRON), "vein_miner", 2);
        // With veinMiner.enabled false, the config lookup reports level 0 while the stack still
        // carries level 2. Switching the effect off hides it without removing the enchantment.
        assertEquals(0, EnchantsGameplayConfig.enchantmentLevel(pick, new ResourceLocation("simple_enchants", "vein_miner")));
        assertEquals(2, pick.getEnchantmentLevel(enchantment("vein_miner")));

        // Neither edit survives the reload: 99.0 comes back as 20.0 and the non-numeric "many"
        // comes back as 8. The reread file and the value lookup below both show this.
        gameplay("vampirism.healPerHitPerLevel", 99.0);
        gameplay("veinMiner.baseBlockLimit", "many");
        assertEquals(8, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VEIN_MINER_BASE_BLOCKS));
        file = read(ModLoader.configFile(ModConfig.Type.SERVER, GAMEPLAY));
        assertEquals(20.0, file.<Double>get("vampirism.healPerHitPerLevel"));
        assertEquals(8, file.<Integer>get("veinMiner.baseBlockLimit"));
        // With healing now 20 per level and health at 0.5, the second hit leaves the player at 20
        // rather than 20.5.
        player.health = 0.5F;
        player.m_5706_(spawn(EntityType.PIG, 1.5, 65, 0.5));
        assertEquals(20, player.m_21223_());
    }

    @Test
    void defaultsBeforeAWorld() {
        gameplay("vampirism.healPerHitPerLevel", 2.0);
        // After the stop, the lookup returns 0.5, the value first read from the file, not the 2.0
        // just written.
        server.stop();
        assertEquals(0.5, EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL));
    }

    @Test
    void reloadsAreLogged() {
        // System.err is swapped for a buffer and put back in finally, so output after this test
        // goes to the real stream even if a reload throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.reloadConfigs(ModConfig.Type.CLIENT);
            ModLoader.reloadConfigs(ModConfig.Type.SERVER);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Client config reloaded") && log.toString().contains("Gameplay config reloaded"));
    }
}
