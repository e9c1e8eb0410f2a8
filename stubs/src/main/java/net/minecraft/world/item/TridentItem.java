// Stand-in for Minecraft 1.20.1's TridentItem (the game is not rebuilt here): only its kind and animation.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem() {
        durability(250);
        useAnim = UseAnim.SPEAR;
    }
}
