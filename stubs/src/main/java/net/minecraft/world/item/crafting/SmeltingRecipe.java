// Stand-in for Minecraft 1.20.1's SmeltingRecipe (the game is not rebuilt here).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, Item input, ItemStack result, float experience) {
        super(RecipeType.f_44108_, id, input, result, experience);
    }
}
