// Stand-in for Minecraft 1.20.1's LevelRenderer (the game is not rebuilt here): renderLineBox, and the boxes each flush drew
// (box as given, colour, whether depth testing was on at the flush), for tests to read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static final List<Box> lines = new ArrayList<>();

    public record Box(AABB box, float r, float g, float b, float a, boolean depthTest) {
    }

    public static void m_109646_(PoseStack pose, VertexConsumer out, AABB box, float r, float g, float b, float a) {
        out.lineBox(box, r, g, b, a);
    }
}
