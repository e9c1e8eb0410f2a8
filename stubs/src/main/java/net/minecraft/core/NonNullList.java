// Stand-in for Minecraft 1.20.1's NonNullList (the game is not rebuilt here): a fixed-size list that
// refuses null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    public NonNullList(int size, E fill) {
        items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(fill));
    }

    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    public E set(int index, E value) {
        E old = get(index);
        items[index] = Objects.requireNonNull(value);
        return old;
    }

    public int size() {
        return items.length;
    }
}
