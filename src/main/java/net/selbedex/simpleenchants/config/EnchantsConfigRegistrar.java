/*
 * Registers the mod's client and gameplay config specs with Forge while the mod is being
 * constructed, so both files are known under the given names before Forge starts loading configs.
 */
package net.selbedex.simpleenchants.config;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.selbedex.simpleenchants.SimpleEnchantsMod;

@Mod.EventBusSubscriber(modid = "simple_enchants", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnchantsConfigRegistrar {

    @SubscribeEvent
    public static void onConstructMod(FMLConstructModEvent event) {
        // CLIENT-type configs are loaded only on the client. SERVER-type configs are loaded per
        // world, so gameplay values exist only once a world or server is running.
        FMLJavaModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, EnchantsClientConfig.SPEC, "simple_enchants-client.toml");
        FMLJavaModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, EnchantsGameplayConfig.SPEC, "simple_enchants-gameplay.toml");
        SimpleEnchantsMod.LOGGER.info("Client and gameplay configs registered");
    }
}
