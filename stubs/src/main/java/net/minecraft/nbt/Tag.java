// Stand-in for Minecraft 1.20.1's Tag (the game is not rebuilt here): the type of a value kept in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
}
