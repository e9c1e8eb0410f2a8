// Stand-in for Minecraft 1.20.1's ResourceLocation (the game is not rebuilt here): a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public String m_135815_() {
        return path;
    }

    public String m_135827_() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
