// Stand-in for Minecraft 1.20.1's AxeItem (the game is not rebuilt here): a digger for #minecraft:mineable/axe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier) {
        super(tier, BlockTags.MINEABLE_WITH_AXE);
    }
}
