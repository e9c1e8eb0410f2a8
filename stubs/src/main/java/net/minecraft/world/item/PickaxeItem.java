// Stand-in for Minecraft 1.20.1's PickaxeItem (the game is not rebuilt here): a digger for #minecraft:mineable/pickaxe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier) {
        super(tier, BlockTags.f_144282_);
    }
}
