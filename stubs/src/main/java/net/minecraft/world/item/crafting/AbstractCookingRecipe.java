// Stand-in for Minecraft 1.20.1's AbstractCookingRecipe (the game is not rebuilt here): one input item,
// a result and its experience.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe {
    public final RecipeType<?> type;
    public final ResourceLocation id;
    private final Item input;
    private final ItemStack result;
    private final float experience;

    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Item input, ItemStack result, float experience) {
        this.type = type;
        this.id = id;
        this.input = input;
        this.result = result;
        this.experience = experience;
    }

    /**
     * Only the item is compared here, unlike the game, whose ingredient can accept several items
     * or a tag.
     */
    public boolean matches(Container container) {
        return container.m_8020_(0).m_150930_(input);
    }

    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    public float m_43750_() {
        return experience;
    }
}
