// Stand-in for Minecraft 1.20.1's LightningBolt (the game is not rebuilt here): a bolt that stays where it
// struck, with the player credited for it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20879_(ServerPlayer cause) {
        this.cause = cause;
    }
}
