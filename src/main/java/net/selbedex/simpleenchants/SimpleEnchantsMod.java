package net.selbedex.simpleenchants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.fml.common.Mod;

/**
 * Entry point. The handlers register themselves through @Mod.EventBusSubscriber, so the
 * constructor has nothing to wire.
 */
@Mod("simple_enchants")
public class SimpleEnchantsMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("simple_enchants");
}
