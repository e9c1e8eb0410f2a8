// Stand-in for Minecraft 1.20.1's RecipeType (the game is not rebuilt here): smelting only.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>();
}
