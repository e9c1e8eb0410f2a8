// Stand-in for Minecraft 1.20.1's KeyMapping (the game is not rebuilt here): the bound key's translation key.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    public String key;

    public KeyMapping(String key) {
        this.key = key;
    }

    public Component m_90863_() {
        return Component.m_237115_(key);
    }
}
