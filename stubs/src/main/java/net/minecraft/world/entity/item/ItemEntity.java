// Stand-in for Minecraft 1.20.1's ItemEntity (the game is not rebuilt here): a stack lying in the level with
// a pickup delay that counts down each tick.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final ItemStack item;
    public int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    @Override
    public void tick() {
        if (pickupDelay > 0) pickupDelay--;
        super.tick();
    }

    public ItemStack getItem() {
        return item;
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    public boolean m_32063_() {
        return pickupDelay > 0;
    }
}
