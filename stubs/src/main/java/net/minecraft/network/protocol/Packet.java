// Stand-in for Minecraft 1.20.1's Packet (the game is not rebuilt here): a message to clients, only recorded here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
