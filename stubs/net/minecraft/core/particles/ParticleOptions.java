// Stand-in for Minecraft (not served here).
package net.minecraft.core.particles;

public interface ParticleOptions {}
