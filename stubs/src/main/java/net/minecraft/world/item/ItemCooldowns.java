// Stand-in for Minecraft 1.20.1's ItemCooldowns (the game is not rebuilt here): nothing in the host puts an item
// on cooldown, so no item is cooling down.
package net.minecraft.world.item;

public class ItemCooldowns {
    public boolean m_41519_(Item item) {
        return false;
    }
}
