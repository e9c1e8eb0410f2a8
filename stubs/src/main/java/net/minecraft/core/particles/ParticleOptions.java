// Stand-in for Minecraft 1.20.1's ParticleOptions (the game is not rebuilt here): a particle kind.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
