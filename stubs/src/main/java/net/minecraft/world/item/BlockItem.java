// Stand-in for Minecraft 1.20.1's BlockItem (the game is not rebuilt here): places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult useOn(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        // Only air is placed into here, unlike the game, which also replaces replaceable blocks
        // such as tall grass.
        BlockPos at = level.m_8055_(pos).m_60795_() ? pos : pos.m_121945_(face);
        if (!level.m_46859_(at) || !block.m_49966_().m_60710_(level, at)) return InteractionResult.FAIL;
        level.m_7731_(at, block.m_49966_(), 3);
        if (!player.m_7500_()) player.m_21120_(hand).m_41774_(1);
        return InteractionResult.SUCCESS;
    }
}
