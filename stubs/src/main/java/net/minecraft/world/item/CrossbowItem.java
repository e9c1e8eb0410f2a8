// Stand-in for Minecraft 1.20.1's CrossbowItem (the game is not rebuilt here): only its kind and animation.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem() {
        durability(465);
        useAnim = UseAnim.CROSSBOW;
    }
}
