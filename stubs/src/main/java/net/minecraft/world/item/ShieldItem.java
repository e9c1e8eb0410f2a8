// Stand-in for Minecraft 1.20.1's ShieldItem (the game is not rebuilt here): raised with use, blocks.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class ShieldItem extends Item {
    public ShieldItem() {
        durability(336);
        useAnim = UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return ToolActions.SHIELD_BLOCK.equals(action);
    }
}
