// Stand-in for Minecraft 1.20.1's DefaultVertexFormat (the game is not rebuilt here): the line format.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_166851_ = new VertexFormat();
}
