// Stand-in for Minecraft 1.20.1's ItemCooldowns (the game is not rebuilt here): ticks left per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public boolean m_41519_(Item item) {
        return ticksLeft.containsKey(item);
    }

    public void tick() {
        ticksLeft.replaceAll((item, t) -> t - 1);
        ticksLeft.values().removeIf(t -> t <= 0);
    }
}
