// The start of the stand-in game (Minecraft and Forge are not rebuilt here): loads the mod from run/, runs a world with
// one player on the client and the integrated server for 20 ticks, stops it and exits.
package net.minecraftforge.standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Start {
    public static void main(String[] args) throws IOException {
        Path gameDir = Files.createDirectories(Path.of("run"));
        ModLoader.load(gameDir);
        MinecraftServer server = MinecraftServer.start(gameDir, "world");
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        server.addPlayer(id);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, id);
        for (int i = 0; i < 20; i++) {
            server.tickServer();
            minecraft.tick();
        }
        server.stop();
    }
}
