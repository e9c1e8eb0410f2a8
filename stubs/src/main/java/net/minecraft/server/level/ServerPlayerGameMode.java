// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode (the game is not rebuilt here): the block-break,
// use-item and use-item-on host actions, posting Forge's break, right-click and tool-modification events.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    public final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return player.gameType;
    }

    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockEntity blockEntity = level.m_7702_(pos);
        int exp = ForgeHooks.onBlockBreakEvent(level, m_9290_(), player, pos);
        if (exp == -1) return false;
        ItemStack tool = player.m_21205_();
        if (!tool.m_41619_() && tool.onBlockStartBreak(pos, player)) return false;
        // No adventure-mode or game-master-block check can stop the break here, unlike the game's
        // destroyBlock.
        if (player.m_7500_()) {
            state.onDestroyedByPlayer(level, pos, player, false, level.m_6425_(pos));
            return true;
        }
        ItemStack before = tool.m_41777_();
        boolean canHarvest = ForgeHooks.isCorrectToolForDrops(state, player);
        tool.m_41686_(level, state, pos, player);
        if (tool.m_41619_() && !before.m_41619_()) ForgeEventFactory.onPlayerDestroyItem(player, before, InteractionHand.MAIN_HAND);
        boolean removed = state.onDestroyedByPlayer(level, pos, player, canHarvest, level.m_6425_(pos));
        if (removed) state.m_60734_().m_6786_(level, pos, state);
        if (removed && canHarvest) {
            player.m_36246_(Stats.f_12949_.m_12902_(state.m_60734_()));
            player.m_36399_(0.005F);
            for (ItemStack drop : Block.m_49874_(state, level, pos, blockEntity, player, before)) Block.m_49840_(level, pos, drop);
        }
        if (removed && exp > 0) state.m_60734_().m_49805_(level, pos, exp);
        return true;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (m_9290_() == GameType.SPECTATOR || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        // The item's result is returned as it is; the game also puts the returned stack back in
        // the hand.
        return stack.m_41720_().use(level, player, hand);
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock event = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        // Any block with a block entity counts as used, where the game asks the block's own use
        // method and first calls onItemUseFirst.
        if (event.getUseBlock() != Event.Result.DENY && state.m_155947_() && !(player.m_6144_() && !stack.m_41619_())) return InteractionResult.SUCCESS;
        if (event.getUseItem() == Event.Result.DENY || stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        Item item = stack.m_41720_();
        Block block = state.m_60734_();
        // Hoe tilling and axe stripping are chosen here rather than by the item as in the game,
        // and they play no sound.
        BlockState modified = item instanceof HoeItem && (block == Blocks.DIRT || block == Blocks.f_50440_) && level.m_46859_(pos.m_7494_()) ? Blocks.FARMLAND.m_49966_()
                : item instanceof AxeItem && block.stripped != null ? block.stripped.m_49966_() : null;
        if (modified == null) return item.useOn(level, player, hand, pos, hit.m_82434_());
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(level, pos, state, player, stack)).isCanceled()) return InteractionResult.PASS;
        level.m_7731_(pos, modified, 11);
        stack.m_41622_(1, player, p -> p.m_21190_(hand));
        return InteractionResult.SUCCESS;
    }
}
