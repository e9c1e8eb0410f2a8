// Stand-in for Minecraft 1.20.1's PoseStack (the game is not rebuilt here): push, translate and pop, which move
// nothing, since nothing is drawn (line boxes are recorded as given).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_85836_() {
    }

    public void m_85837_(double x, double y, double z) {
    }

    public void m_85849_() {
    }
}
