// Stand-in for Minecraft 1.20.1's ClientboundTeleportEntityPacket (the game is not rebuilt here): an entity's position.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundTeleportEntityPacket implements Packet<Object> {
    public final Entity entity;
    public final Vec3 position;

    public ClientboundTeleportEntityPacket(Entity entity) {
        this.entity = entity;
        position = entity.position();
    }
}
