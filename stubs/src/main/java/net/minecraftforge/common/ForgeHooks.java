// Stand-in for Forge 47's ForgeHooks (Forge is not rebuilt here): the harvest check and the block-break event.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeHooks {
    public static boolean isCorrectToolForDrops(BlockState state, Player player) {
        return state.m_60734_().requiredTier < 0 || player.m_21205_().m_41720_().isCorrectToolForDrops(state);
    }

    public static int onBlockBreakEvent(Level level, GameType gameType, ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
        if (player.m_36187_(level, pos, gameType)) event.setCanceled(true);
        else if (isCorrectToolForDrops(state, player)) event.setExpToDrop(state.m_60734_().experience);
        // Unlike Forge, fortune and silk touch don't affect the experience, and a cancelled break
        // sends the client no block update.
        return MinecraftForge.EVENT_BUS.post(event).isCanceled() ? -1 : event.getExpToDrop();
    }
}
