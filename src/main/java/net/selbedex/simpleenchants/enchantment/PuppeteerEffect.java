/*
 * A harmful effect that, each time m_6742_ runs, points an affected mob at a randomly chosen
 * nearby living entity. Players and the mob itself are never chosen. Mobs whose type has the
 * bosses tag are skipped. On the effect's final tick the mob's target is cleared instead of being
 * rerolled.
 */
package net.selbedex.simpleenchants.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.Tags;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

public class PuppeteerEffect extends MobEffect {
    public PuppeteerEffect() {
        super(MobEffectCategory.HARMFUL, 0x9B30FF);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Maintain the effect continuously while present
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_()) {
            if (entity instanceof Mob mob) {
                // Prevent on bosses via tag
                if (mob.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) {
                    return;
                }

                // If this will be the final tick, clear target instead of rolling
                MobEffectInstance inst = mob.m_21124_(this);
                // A null instance falls through to retargeting. When the remaining value is 1 or
                // less, the target is cleared so the mob is not left holding a forced target.
                if (inst != null && inst.m_19557_() <= 1) {
                    mob.m_6710_(null);
                    return;
                }

                // Pick a random non-player entity within the configured search radius
                double r = EnchantsGameplayConfig.value(EnchantsGameplayConfig.PUPPETEER_TARGET_RADIUS);
                // The candidate list is rebuilt on every call, so the chosen target can change
                // from one run to the next.
                List<LivingEntity> candidates = new ArrayList<>();
                for (LivingEntity e : entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(r))) {
                    // Skipping the mob itself keeps it from ever choosing itself as its own
                    // target.
                    if (e == mob) continue;
                    if (e instanceof Player) continue; // avoid targeting players
                    candidates.add(e);
                }
                // With no candidates, the target is left as it was.
                if (!candidates.isEmpty()) {
                    // With 3 candidates, one of the indices 0 to 2 is chosen.
                    LivingEntity chosen = candidates.get(mob.m_217043_().m_188503_(candidates.size()));
                    mob.m_6710_(chosen);
                }
            }
        }
    }
}
