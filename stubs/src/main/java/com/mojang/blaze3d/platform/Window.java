// Stand-in for Minecraft 1.20.1's Window (the game is not rebuilt here): the GUI-scaled size, 320x240 by default.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiScaledWidth = 320;
    public int guiScaledHeight = 240;

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
