// Stand-in for Minecraft 1.20.1's ServerChunkCache (the game is not rebuilt here): records the packets sent
// to clients tracking an entity.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void m_8445_(Entity entity, Packet<?> packet) {
        sent.add(packet);
    }
}
