// Stand-in for Forge 47's RegistryObject (Forge is not rebuilt here): holds an already registered value.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    private final T value;

    private RegistryObject(T value) {
        this.value = value;
    }

    public static <T> RegistryObject<T> of(T value) {
        return new RegistryObject<>(value);
    }

    public T get() {
        return value;
    }
}
