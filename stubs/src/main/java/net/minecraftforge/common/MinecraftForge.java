// Stand-in for Forge 47's MinecraftForge (Forge is not rebuilt here): the FORGE event bus.
package net.minecraftforge.common;

import net.minecraftforge.standin.ModLoader;
import net.neoforged.bus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = ModLoader.newBus();
}
