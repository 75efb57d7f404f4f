// Minecraft stand-in.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

public final class NonNullList<E> extends ArrayList<E> {
    private final E defaultValue;

    private NonNullList(int size, E defaultValue) { super(Collections.nCopies(size, defaultValue)); this.defaultValue = defaultValue; }

    /**
     * Unlike Minecraft's, this list accepts null and can grow.
     */
    public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(size, defaultValue); }
    public @Override void clear() { replaceAll(value -> defaultValue); }
}
