// Stand-in for Minecraft 1.20.1's LevelAccessor (the game is not rebuilt here): a level that can be read and changed.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
