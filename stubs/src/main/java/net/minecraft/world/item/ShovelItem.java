// Stand-in for Minecraft 1.20.1's ShovelItem (the game is not rebuilt here): a digger for #minecraft:mineable/shovel.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier) {
        super(tier, BlockTags.f_144283_);
    }
}
