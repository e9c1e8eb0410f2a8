// Stand-in for Minecraft 1.20.1's RecipeManager (the game is not rebuilt here): the recipes a world's
// data pack would load, in order.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    public final List<AbstractCookingRecipe> recipes = new ArrayList<>();

    public void addRecipe(AbstractCookingRecipe recipe) {
        recipes.add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends AbstractCookingRecipe> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(r -> r.type == type && r.matches(container)).map(r -> (T) r).findFirst();
    }
}
