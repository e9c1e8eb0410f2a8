// Stand-in for Minecraft 1.20.1's RegistryAccess (the game is not rebuilt here): an empty token; recipes
// ignore it.
package net.minecraft.core;

public class RegistryAccess {
}
