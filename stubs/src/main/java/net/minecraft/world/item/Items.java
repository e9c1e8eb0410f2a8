// Stand-in for Minecraft 1.20.1's Items (the game is not rebuilt here): the few vanilla items the host
// itself needs, registered under minecraft ids. Worlds make their other items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item BOOK = register("book", new BookItem());
    public static final Item ARROW = register("arrow", new Item());

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
