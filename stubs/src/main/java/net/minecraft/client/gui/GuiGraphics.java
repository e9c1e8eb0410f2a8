// Stand-in for Minecraft 1.20.1's GuiGraphics (the game is not rebuilt here): records the strings drawn, for tests; fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public static final List<Text> strings = new ArrayList<>();

    public record Text(String text, int x, int y, int rgb, boolean shadow) {
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int rgb, boolean shadow) {
        strings.add(new Text(text.text(), x, y, rgb, shadow));
        return x + font.m_92724_(text);
    }
}
