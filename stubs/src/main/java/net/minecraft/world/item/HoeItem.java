// Stand-in for Minecraft 1.20.1's HoeItem (the game is not rebuilt here): a digger for #minecraft:mineable/hoe.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier) {
        super(tier, TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", "mineable/hoe")));
    }
}
