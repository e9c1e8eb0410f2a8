// Stand-in for Forge 47's Event (Forge is not rebuilt here): the base of Forge events, dispatched by net.neoforged:bus.
// Abstract, as the bus needs every abstract event's superclasses to be abstract too.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
    public enum Result { DENY, DEFAULT, ALLOW }
}
