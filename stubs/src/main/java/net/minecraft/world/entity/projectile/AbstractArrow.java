// Stand-in for Minecraft 1.20.1's AbstractArrow (the game is not rebuilt here): flies straight by its motion;
// the first living box or block on a tick's path posts ProjectileImpactEvent, then hurts (bounces off if unhurt) or sticks as the result says.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent.ImpactResult;

public abstract class AbstractArrow extends Projectile {
    public double baseDamage = 2.0D;
    public boolean leftOwner;

    protected AbstractArrow(EntityType<?> type, Level level, LivingEntity shooter) {
        super(type, level);
        if (shooter != null) m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        owner = shooter;
    }

    @Override
    public void tick() {
        // A still arrow returns at once, so one stuck in a block never despawns, unlike the game,
        // which removes a grounded arrow after about a minute.
        if (motion.m_82556_() == 0) return;
        if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().intersects(m_20191_());
        Vec3 from = position(), to = from.add(motion);
        HitResult hit = level.clip(from, to, false);
        if (hit.getType() != HitResult.Type.MISS) to = hit.m_82450_();
        double nearest = Double.MAX_VALUE;
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1))) {
            if (entity == owner && !leftOwner) continue;
            Optional<Vec3> at = entity.m_20191_().m_82400_(0.3).clip(from, to);
            if (at.isPresent() && from.m_82554_(at.get()) < nearest) {
                nearest = from.m_82554_(at.get());
                hit = new EntityHitResult(entity, at.get());
            }
        }
        if (hit.getType() != HitResult.Type.MISS) {
            ImpactResult result = MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).getImpactResult();
            if (result == ImpactResult.STOP_AT_CURRENT || result == ImpactResult.STOP_AT_CURRENT_NO_DAMAGE) {
                m_146870_();
                return;
            }
            if (hit instanceof EntityHitResult entityHit && result == ImpactResult.DEFAULT) {
                int damage = (int) Math.ceil(motion.m_82553_() * baseDamage);
                if (entityHit.m_82443_().m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), damage)) m_146870_();
                else motion = motion.m_82490_(-0.1);
                return;
            }
            if (!(hit instanceof EntityHitResult)) {
                // The arrow stops exactly on the hit point, unlike the game, which backs it off
                // slightly along its motion.
                m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
                motion = new Vec3(0, 0, 0);
                return;
            }
        }
        super.tick();
    }

    public double m_36789_() {
        return baseDamage;
    }

    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    // A critical arrow adds no damage here, so the flag is not kept.
    public void m_36762_(boolean crit) {
    }
}
