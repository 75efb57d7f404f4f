// Minecraft stand-in.
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty() { super(false); }

    /**
     * Name ignored here.
     */
    public static BooleanProperty create(String name) { return new BooleanProperty(); }
}
