// Stand-in for Minecraft 1.20.1's Screen (the game is not rebuilt here): an open GUI screen, with nothing in it.
package net.minecraft.client.gui.screens;

public class Screen {
}
