// Stand-in for Minecraft (not served here).
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

/** Light is the renderer's part. */
public class LevelLightEngine {
    public void checkBlock(BlockPos pos) {}
}
