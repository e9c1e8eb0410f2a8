// Stand-in for Minecraft 1.20.1's Attribute (the game is not rebuilt here): an id and a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    public final String id;
    public final double defaultValue;

    public Attribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }
}
