// Stand-in for Forge 47's FMLConstructModEvent (Forge is not rebuilt here): posted on the mod bus once the mod is constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLConstructModEvent extends Event {
}
