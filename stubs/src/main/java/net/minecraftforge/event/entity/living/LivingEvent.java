// Stand-in for Forge 47's LivingEvent (Forge is not rebuilt here): an event about a living entity, and its
// per-tick event.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingEvent extends EntityEvent {
    public LivingEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public static class LivingTickEvent extends LivingEvent implements ICancellableEvent {
        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
