// Stand-in for Minecraft 1.20.1's BlockEntity (the game is not rebuilt here): marks a block that has one
// (chests, furnaces, signs).
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public final BlockState state;

    public BlockEntity(BlockState state) {
        this.state = state;
    }
}
