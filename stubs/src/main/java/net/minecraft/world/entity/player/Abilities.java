// Stand-in for Minecraft 1.20.1's Abilities (the game is not rebuilt here): the game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35938_ = true;
}
