// Stand-in for Minecraft 1.20.1's UseAnim (the game is not rebuilt here).
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BLOCK, BOW, SPEAR, CROSSBOW
}
