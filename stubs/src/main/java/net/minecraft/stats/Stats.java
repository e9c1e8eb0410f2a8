// Stand-in for Minecraft 1.20.1's Stats (the game is not rebuilt here): the stat types the host awards.
package net.minecraft.stats;

import net.minecraft.world.level.block.Block;

public class Stats {
    public static final StatType<Block> f_12949_ = new StatType<>();
}
