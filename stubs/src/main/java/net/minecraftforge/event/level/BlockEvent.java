// Stand-in for Forge 47's BlockEvent (Forge is not rebuilt here): a block at a position, with the break and
// tool-modification events.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private int exp;

        /**
         * Experience starts at 0 until a caller sets it, while Forge's constructor works it out
         * itself.
         */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }

        public int getExpToDrop() {
            return exp;
        }

        public void setExpToDrop(int exp) {
            this.exp = exp;
        }
    }

    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private final ItemStack heldItem;

        /**
         * Forge's version also carries the tool action and simulate flag and lets handlers replace
         * the final state.
         */
        public BlockToolModificationEvent(Level level, BlockPos pos, BlockState state, Player player, ItemStack heldItem) {
            super(level, pos, state);
            this.player = player;
            this.heldItem = heldItem;
        }

        public Player getPlayer() {
            return player;
        }

        public ItemStack getHeldItemStack() {
            return heldItem;
        }
    }
}
