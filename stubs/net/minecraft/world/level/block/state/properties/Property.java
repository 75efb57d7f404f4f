// Minecraft stand-in.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final T first;

    protected Property(T first) { this.first = first; }

    public T first() { return first; }
}
