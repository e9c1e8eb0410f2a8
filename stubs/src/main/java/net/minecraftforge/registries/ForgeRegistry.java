// Stand-in for Forge 47's ForgeRegistry (Forge is not rebuilt here): a map-backed registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }

    public Collection<V> getValues() {
        return values.values();
    }

    /**
     * A repeated id silently replaces the earlier value, whereas Forge rejects it.
     */
    public void register(ResourceLocation key, V value) {
        values.put(key, value);
        keys.put(value, key);
    }
}
