// Stand-in for Forge 47's RegisterEvent (Forge is not rebuilt here): posted on the mod bus once per registry.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final IForgeRegistry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key, IForgeRegistry<?> registry) {
        this.key = key;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (this.key.equals(key)) consumer.accept(((IForgeRegistry<T>) registry)::register);
    }

    /**
     * RegisterHelper here takes only a ResourceLocation id, while Forge's also has a default
     * overload that takes a ResourceKey.
     */
    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);
    }
}
