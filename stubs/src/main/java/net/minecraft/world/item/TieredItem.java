// Stand-in for Minecraft 1.20.1's TieredItem (the game is not rebuilt here): a tool of a tier, worn
// by one point for each block with hardness broken.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TieredItem extends Item {
    public final Tier tier;

    public TieredItem(Tier tier) {
        this.tier = tier;
        durability(tier.getUses());
    }

    @Override
    public void mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (state.m_60800_(level, pos) != 0.0F) stack.m_41622_(1, miner, e -> e.m_21166_(EquipmentSlot.MAINHAND));
    }
}
