// Stand-in for Minecraft 1.20.1's Frustum (the game is not rebuilt here): a box is visible when its centre is within
// 64 blocks of the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
    private final Vec3 camera;

    public Frustum(Vec3 camera) {
        this.camera = camera;
    }

    public boolean m_113029_(AABB box) {
        return box.m_82399_().m_82554_(camera) <= 64;
    }
}
