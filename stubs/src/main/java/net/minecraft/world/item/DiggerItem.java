// Stand-in for Minecraft 1.20.1's DiggerItem (the game is not rebuilt here): correct for the blocks
// of its mineable tag whose required tier it reaches.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    public final TagKey<Block> mineable;

    public DiggerItem(Tier tier, TagKey<Block> mineable) {
        super(tier);
        this.mineable = mineable;
    }

    @Override
    public boolean isCorrectToolForDrops(BlockState state) {
        return state.m_204336_(mineable) && tier.getLevel() >= state.m_60734_().requiredTier;
    }
}
