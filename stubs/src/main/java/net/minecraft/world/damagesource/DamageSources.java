// Stand-in for Minecraft 1.20.1's DamageSources (the game is not rebuilt here): makes the damage sources the
// mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    public DamageSource m_269036_(Entity source, Entity attacker) {
        return new DamageSource(source != null && attacker != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, source, attacker);
    }

    public DamageSource m_269418_(AbstractArrow arrow, Entity owner) {
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    /**
     * Each call builds a new source, while the game hands back one shared instance, so two fall
     * sources are different objects here.
     */
    public DamageSource fall() {
        return new DamageSource(DamageTypes.f_268671_, null, null);
    }

    public DamageSource magic() {
        return new DamageSource(DamageTypes.MAGIC, null, null);
    }

    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }
}
