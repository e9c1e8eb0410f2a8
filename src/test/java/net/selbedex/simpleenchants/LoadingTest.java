/*
 * Checks what loading the mod leaves behind. There must be exactly 36 enchantments under
 * simple_enchants, including five sample names, and the puppeteer_effect mob effect must be
 * registered. Both config specs must be loaded, and both config files must exist on disk. The
 * client file is expected under the game directory's config folder, while the gameplay file's path
 * comes from ModLoader.configFile for the SERVER type.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.ModLoader;
import net.selbedex.simpleenchants.config.EnchantsClientConfig;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

class LoadingTest extends HostTest {
    @Test
    void loadRegistersEnchantmentsEffectAndBothConfigs() {
        // Keeps only keys whose m_135827_ is simple_enchants and maps each through m_135815_.
        // Enchantments from other namespaces therefore do not count toward the 36.
        List<String> ids = ForgeRegistries.ENCHANTMENTS.getKeys().stream()
                .filter(key -> key.m_135827_().equals("simple_enchants")).map(ResourceLocation::m_135815_).toList();
        assertEquals(36, ids.size());
        assertTrue(ids.containsAll(List.of("sniper", "harvester", "parry", "vein_miner", "curse_vulnerability")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("simple_enchants", "puppeteer_effect")));
        assertTrue(EnchantsClientConfig.SPEC.isLoaded() && EnchantsGameplayConfig.SPEC.isLoaded());
        assertTrue(Files.exists(GAME_DIR.resolve("config/simple_enchants-client.toml")));
        assertTrue(Files.exists(ModLoader.configFile(ModConfig.Type.SERVER, "simple_enchants-gameplay.toml")));
    }
}
