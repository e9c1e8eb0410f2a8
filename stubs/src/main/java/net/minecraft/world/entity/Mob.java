// Stand-in for Minecraft 1.20.1's Mob (the game is not rebuilt here): a living entity with an attack target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }
}
