// Stand-in for Minecraft 1.20.1's GameType (the game is not rebuilt here): the four game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
