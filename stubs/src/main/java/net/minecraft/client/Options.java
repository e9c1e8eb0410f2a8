// Stand-in for Minecraft 1.20.1's Options (the game is not rebuilt here): hide-GUI and the sneak key (left shift).
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public final KeyMapping f_92090_ = new KeyMapping("key.keyboard.left.shift");
}
