// Stand-in for Minecraft 1.20.1's FormattedCharSequence (the game is not rebuilt here): one laid-out line of plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
