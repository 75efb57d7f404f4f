// Minecraft stand-in.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

/** Light is the renderer's part. */
public class LevelLightEngine {
    /**
     * Does nothing; Minecraft rechecks light here.
     */
    public void checkBlock(BlockPos pos) {}
}
