// Minecraft stand-in.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(int min) { super(min); }

    /**
     * Name and max ignored; no range check.
     */
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(min); }
}
