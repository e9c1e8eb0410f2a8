// Stand-in for Forge 47's IForgeRegistry (Forge is not rebuilt here): ids to values, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    void register(ResourceLocation key, V value);
}
