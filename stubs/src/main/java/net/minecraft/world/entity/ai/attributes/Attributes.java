// Stand-in for Minecraft 1.20.1's Attributes (the game is not rebuilt here): the vanilla attributes the
// mod and the host use, with a player's base values.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.1D);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 1.0D);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0D);
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0.0D);
}
