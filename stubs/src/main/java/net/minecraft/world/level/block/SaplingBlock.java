// Stand-in for Minecraft 1.20.1's SaplingBlock (the game is not rebuilt here): a #minecraft:saplings block
// that needs dirt below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends Block {
    public SaplingBlock() {
        hardness = 0;
        tag(BlockTags.f_13104_);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_144274_);
    }
}
