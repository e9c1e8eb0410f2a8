// Stand-in for LWJGL's GL11 (no OpenGL context exists here): glIsEnabled answers the depth test from RenderSystem's flag.
package org.lwjgl.opengl;

import com.mojang.blaze3d.systems.RenderSystem;

public final class GL11 {
    public static final int GL_DEPTH_TEST = 0x0B71;

    public static boolean glIsEnabled(int cap) {
        return cap == GL_DEPTH_TEST && RenderSystem.depthTest;
    }
}
