// Stand-in for Minecraft 1.20.1's HitResult (the game is not rebuilt here): where a ray stopped, and on what.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 m_82450_() {
        return location;
    }

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
