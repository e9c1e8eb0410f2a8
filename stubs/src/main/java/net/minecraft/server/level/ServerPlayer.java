// Stand-in for Minecraft 1.20.1's ServerPlayer (the game is not rebuilt here): a player on the server with
// its game-mode handler.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }
}
