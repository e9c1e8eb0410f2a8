// Stand-in for Minecraft 1.20.1's Registry (the game is not rebuilt here): only a type for registry keys; ForgeRegistries hold the content.
package net.minecraft.core;

public interface Registry<T> {
}
