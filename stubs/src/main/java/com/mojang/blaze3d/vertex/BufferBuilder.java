// Stand-in for Minecraft 1.20.1's BufferBuilder (the game is not rebuilt here): holds the line boxes written since the last flush.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.AABB;

public class BufferBuilder implements VertexConsumer {
    public final List<LevelRenderer.Box> pending = new ArrayList<>();

    public BufferBuilder(int capacity) {
    }

    @Override
    public void lineBox(AABB box, float r, float g, float b, float a) {
        pending.add(new LevelRenderer.Box(box, r, g, b, a, false));
    }
}
