// Stand-in for Forge 47's FMLCommonSetupEvent (Forge is not rebuilt here): posted on the mod bus after registration.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
