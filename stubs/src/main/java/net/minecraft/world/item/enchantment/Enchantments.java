// Stand-in for Minecraft 1.20.1's Enchantments (the game is not rebuilt here): the vanilla enchantment
// the mod names, registered as minecraft:fire_aspect.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    public static final Enchantment FIRE_ASPECT = new FireAspectEnchantment();

    static {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", "fire_aspect"), FIRE_ASPECT);
    }
}
