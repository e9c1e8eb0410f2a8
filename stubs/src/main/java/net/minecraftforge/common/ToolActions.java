// Stand-in for Forge 47's ToolActions (the game is not rebuilt here).
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction SHIELD_BLOCK = new ToolAction("shield_block");
}
