// Stand-in for Minecraft 1.20.1's SwordItem (the game is not rebuilt here).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier) {
        super(tier);
    }
}
