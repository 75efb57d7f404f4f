// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    public static final class Builder<O, S> {
        private final Map<Property<?>, Comparable<?>> values = new HashMap<>();

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) values.put(property, property.first());
            return this;
        }

        public Map<Property<?>, Comparable<?>> values() { return values; }
    }
}
