// Stand-in for Minecraft 1.20.1's SimpleParticleType (the game is not rebuilt here): a particle without options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
