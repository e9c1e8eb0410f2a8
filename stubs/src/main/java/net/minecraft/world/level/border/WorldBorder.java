// Stand-in for Minecraft 1.20.1's WorldBorder (the game is not rebuilt here): a square of the given size
// around its centre, huge by default.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public double centerX;
    public double centerZ;
    public double size = 5.9999968E7D;

    public boolean m_61937_(BlockPos pos) {
        double half = size / 2;
        return pos.getX() + 1 > centerX - half && pos.getX() < centerX + half
                && pos.getZ() + 1 > centerZ - half && pos.getZ() < centerZ + half;
    }
}
