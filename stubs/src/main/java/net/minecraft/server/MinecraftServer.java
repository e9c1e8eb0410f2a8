// Stand-in for Minecraft 1.20.1's MinecraftServer (the game is not rebuilt here): one overworld, its players,
// queued tasks, and the start, tick, respawn and stop host actions.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.standin.ModLoader;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static MinecraftServer start(Path gameDir, String worldName) {
        ModLoader.loadServerConfigs(gameDir, gameDir.resolve("saves").resolve(worldName));
        return new MinecraftServer();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Joining posts no Forge login event here, unlike the game's player list, which fires
     * PlayerLoggedInEvent when it places a player.
     */
    public ServerPlayer addPlayer(UUID uuid) {
        ServerPlayer player = new ServerPlayer(this, overworld, uuid);
        playerList.players.add(player);
        overworld.m_7967_(player);
        return player;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.gameTime++;
        overworld.tickEntities();
        for (ServerPlayer player : List.copyOf(playerList.players)) if (!player.m_213877_()) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(this, overworld, dead.uuid);
        player.setGameMode(dead.gameType);
        // With keepInventory only the inventory lists and totalExperience carry over, while the
        // game also keeps experience level and progress; no respawn event follows the clone here.
        if (overworld.m_46469_().m_46207_(GameRules.f_46133_)) {
            copy(dead.inventory.f_35974_, player.inventory.f_35974_);
            copy(dead.inventory.f_35975_, player.inventory.f_35975_);
            copy(dead.inventory.f_35976_, player.inventory.f_35976_);
            player.totalExperience = dead.totalExperience;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        playerList.players.remove(dead);
        playerList.players.add(player);
        overworld.m_7967_(player);
        return player;
    }

    private static void copy(List<ItemStack> from, List<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i));
    }

    public void stop() {
        ModLoader.unloadServerConfigs();
    }
}
