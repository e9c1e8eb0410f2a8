// Stand-in for Minecraft 1.20.1's PoseStack (the game is not rebuilt here): a stack of translations; last() reads the top one.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>(java.util.List.of(new Vec3(0, 0, 0)));

    public void m_85836_() {
        poses.push(poses.peek());
    }

    public void m_85837_(double x, double y, double z) {
        poses.push(poses.pop().m_82520_(x, y, z));
    }

    public void m_85849_() {
        poses.pop();
    }

    public Vec3 last() {
        return poses.peek();
    }
}
