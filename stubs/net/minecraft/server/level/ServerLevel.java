// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RandomSource random;
    private float rainLevel;
    private long gameTime;

    public ServerLevel(long seed) { random = new RandomSource(seed); }

    public List<ServerPlayer> players() { return players; }
    public void addNewPlayer(ServerPlayer player) { players.add(player); }
    public RandomSource getRandom() { return random; }
    public boolean isRaining() { return rainLevel > 0.2F; }
    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }
    public long getGameTime() { return gameTime; }
    /** Particles are the client's part. */
    public void sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {}

    /**
     * Minecraft's tick also runs weather, chunks and block ticks; this one only advances time,
     * ticks entities and fires END_WORLD_TICK.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) entity.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
