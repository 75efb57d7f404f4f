// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private static final double GRAVITY = 0.04;
    private final EntityType<?> type;
    protected final Level level;
    public int tickCount;
    private double x, y, z, xd, yd, zd;
    private boolean onGround;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setDeltaMovement(double xd, double yd, double zd) { this.xd = xd; this.yd = yd; this.zd = zd; }
    public boolean onGround() { return onGround; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    public void discard() { level.getAllEntities().remove(this); }

    /** Falls under gravity and lands on top of the first non-air block whose top it passes. */
    public void tick() {
        tickCount++;
        yd -= GRAVITY;
        x += xd;
        z += zd;
        double from = y;
        y += yd;
        onGround = false;
        for (int blockY = (int) Math.floor(from) - 1; blockY >= Math.floor(y) && !onGround; blockY--) {
            if (level.getBlockState(BlockPos.containing(x, blockY, z)).isAir()) continue;
            y = blockY + 1;
            yd = 0;
            onGround = true;
        }
    }
}
