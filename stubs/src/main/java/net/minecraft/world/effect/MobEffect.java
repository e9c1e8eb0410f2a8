// Stand-in for Minecraft 1.20.1's MobEffect (the game is not rebuilt here): the per-tick actions of the
// vanilla effects that have one (regeneration, hunger, instant health and damage).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public boolean isInstantenous() {
        return this == MobEffects.f_19601_ || this == MobEffects.f_19602_;
    }

    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) return (50 >> amplifier) <= 0 || duration % (50 >> amplifier) == 0;
        return this == MobEffects.f_19612_ || isInstantenous();
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19612_) {
            if (entity instanceof Player player) player.m_36399_(0.005F * (amplifier + 1));
        } else if (isInstantenous()) {
            if ((this == MobEffects.f_19601_) != (entity.m_6336_() == MobType.f_21641_)) entity.m_5634_(4 << amplifier);
            else entity.m_6469_(entity.m_269291_().magic(), 6 << amplifier);
        }
    }
}
