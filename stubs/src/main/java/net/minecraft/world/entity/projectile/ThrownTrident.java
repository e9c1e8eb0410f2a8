// Stand-in for Minecraft 1.20.1's ThrownTrident (the game is not rebuilt here): a thrown trident, an arrow kind.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(Level level, LivingEntity shooter) {
        super(EntityType.TRIDENT, level, shooter);
    }
}
