// Stand-in for Forge 47's ToolAction (the game is not rebuilt here): an action named by a string.
package net.minecraftforge.common;

public record ToolAction(String name) {
}
