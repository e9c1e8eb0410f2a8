// Stand-in for Minecraft 1.20.1's DamageSource (the game is not rebuilt here): a damage type with the direct
// and the responsible entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    public final ResourceKey<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7639_() {
        return causing;
    }

    public Entity m_7640_() {
        return direct;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public Vec3 getSourcePosition() {
        return direct == null ? null : direct.position();
    }
}
