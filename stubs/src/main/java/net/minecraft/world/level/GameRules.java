// Stand-in for Minecraft 1.20.1's GameRules (the game is not rebuilt here): boolean rules by key, false
// until set (keepInventory).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46133_ = new Key<>("keepInventory");

    private final Map<Key<?>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) {
        return values.getOrDefault(key, false);
    }

    public void set(Key<BooleanValue> key, boolean value) {
        values.put(key, value);
    }

    public record Key<T>(String id) {
    }

    public static class BooleanValue {
    }
}
