// Stand-in for Minecraft 1.20.1's ServerLevel (the game is not rebuilt here): the server side of a level,
// recording particles and, through its chunk source, packets to tracking clients.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
