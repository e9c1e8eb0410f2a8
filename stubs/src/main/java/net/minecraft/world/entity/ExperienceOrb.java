// Stand-in for Minecraft 1.20.1's ExperienceOrb (the game is not rebuilt here): a point value lying in the level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        this.value = value;
    }
}
