// Stand-in for Minecraft 1.20.1's VertexConsumer (the game is not rebuilt here): takes a line box (its 12 edges) with colour.
package com.mojang.blaze3d.vertex;

import net.minecraft.world.phys.AABB;

public interface VertexConsumer {
    void lineBox(AABB box, float r, float g, float b, float a);
}
