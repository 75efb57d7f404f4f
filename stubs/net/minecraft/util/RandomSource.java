// Minecraft stand-in.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
    public RandomSource(long seed) { super(seed); }
}
