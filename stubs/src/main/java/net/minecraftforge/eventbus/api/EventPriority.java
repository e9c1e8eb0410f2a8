// Stand-in for Forge 47's EventPriority (Forge is not rebuilt here): listener order, mapped onto net.neoforged:bus.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
