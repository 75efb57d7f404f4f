// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    protected final Level level;
    public int tickCount;
    private double x, y, z, xd, yd, zd;
    private boolean onGround;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setDeltaMovement(double xd, double yd, double zd) { this.xd = xd; this.yd = yd; this.zd = zd; }
    public boolean onGround() { return onGround; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    public void discard() { level.getAllEntities().remove(this); }

    /** Falls 0.04 faster each tick and lands on the first non-air block it passes. */
    public void tick() {
        tickCount++;
        yd -= 0.04;
        x += xd;
        z += zd;
        double from = y;
        y += yd;
        onGround = false;
        // Lands on any non-air block and has no drag. Minecraft's item entities also keep only
        // 0.98 of their speed each tick.
        for (int blockY = (int) Math.floor(from) - 1; blockY >= Math.floor(y) && !onGround; blockY--) {
            onGround = !level.getBlockState(BlockPos.containing(x, blockY, z)).isAir();
            if (onGround) { y = blockY + 1; yd = 0; }
        }
    }
}
