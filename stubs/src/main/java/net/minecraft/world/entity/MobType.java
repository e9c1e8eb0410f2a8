// Stand-in for Minecraft 1.20.1's MobType (the game is not rebuilt here): the creature groups the host uses.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType UNDEFINED = new MobType();
    public static final MobType f_21641_ = new MobType();
}
