// Stand-in for Minecraft 1.20.1's HoeItem (the game is not rebuilt here): a digger for #minecraft:mineable/hoe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier) {
        super(tier, BlockTags.MINEABLE_WITH_HOE);
    }
}
