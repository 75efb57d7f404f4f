// Fabric API stand-in.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    /** Called at the end of each server world's tick. */
    public static final Event END_WORLD_TICK = new Event();

    public interface EndWorldTick {
        void onEndTick(ServerLevel world);
    }

    public static final class Event {
        private final List<EndWorldTick> listeners = new ArrayList<>();

        public void register(EndWorldTick listener) { listeners.add(listener); }
        public EndWorldTick invoker() { return world -> listeners.forEach(listener -> listener.onEndTick(world)); }
    }
}
