// Stand-in for Minecraft 1.20.1's BlockState (the game is not rebuilt here): one canonical state per block
// (per age for crops), so equality is identity.
package net.minecraft.world.level.block.state;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private static int nextId;
    public final int id = nextId++;
    public final Block block;
    public final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block.isAir;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.hardness;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public Stream<TagKey<Block>> m_204343_() {
        return block.tags.stream();
    }

    public boolean m_155947_() {
        return block.hasBlockEntity;
    }

    /**
     * Always leaves air and skips the block's player-destroy hook, whereas the game calls that
     * hook and places the given fluid's block, such as water for a waterlogged block.
     */
    public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        return level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }
}
