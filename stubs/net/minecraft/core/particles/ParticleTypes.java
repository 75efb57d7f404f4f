// Stand-in for Minecraft (not served here).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions COMPOSTER = new ParticleOptions() {};

    private ParticleTypes() {}
}
