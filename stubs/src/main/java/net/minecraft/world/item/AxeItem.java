// Stand-in for Minecraft 1.20.1's AxeItem (the game is not rebuilt here): a digger for #minecraft:mineable/axe.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier) {
        super(tier, TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", "mineable/axe")));
    }
}
