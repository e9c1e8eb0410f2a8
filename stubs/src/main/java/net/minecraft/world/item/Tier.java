// Stand-in for Minecraft 1.20.1's Tier (the game is not rebuilt here): mining level and uses.
package net.minecraft.world.item;

public interface Tier {
    int getLevel();

    int getUses();
}
