// Stand-in for Minecraft 1.20.1's EnchantedBookItem (the game is not rebuilt here): its stack's
// enchantments count as stored ones.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
}
