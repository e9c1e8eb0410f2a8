// Stand-in for Minecraft 1.20.1's RenderSystem (the game is not rebuilt here): only the depth-test switch, which GL11 reads.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean depthTest = true;

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }
}
