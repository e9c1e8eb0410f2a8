// Stand-in for Minecraft 1.20.1's Font (the game is not rebuilt here): 9 px lines, 6 px per character, word wrap.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    public int m_92724_(FormattedCharSequence text) {
        return 6 * text.text().length();
    }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            // Here a word wider than maxWidth stays whole; the game's wrapping splits it.
            if (!line.isEmpty() && 6 * (line.length() + 1 + word.length()) > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
