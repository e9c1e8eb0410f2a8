// Stand-in for Minecraft 1.20.1's BookItem (the game is not rebuilt here).
package net.minecraft.world.item;

public class BookItem extends Item {
}
