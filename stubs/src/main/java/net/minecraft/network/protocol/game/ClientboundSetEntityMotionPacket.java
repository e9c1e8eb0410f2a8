// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket (the game is not rebuilt here): an entity's motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public final Entity entity;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entity = entity;
        motion = entity.m_20184_();
    }
}
