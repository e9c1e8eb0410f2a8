// Stand-in for Minecraft 1.20.1's Projectile (the game is not rebuilt here): an owner and the shoot motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    public Entity owner;

    public Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /**
     * Inaccuracy is ignored here, unlike the game, which adds a random spread scaled by it.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        motion = new Vec3(x, y, z).normalize().m_82490_(velocity);
        yRot = (float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_));
        xRot = (float) Math.toDegrees(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)));
    }
}
