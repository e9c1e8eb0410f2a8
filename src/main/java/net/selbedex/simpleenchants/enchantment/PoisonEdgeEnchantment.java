/*
 * An uncommon main-hand weapon enchantment with linear level values and boolean overrides that all
 * return true; its compatibility check refuses Fire Aspect.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.FireAspectEnchantment;

public class PoisonEdgeEnchantment extends Enchantment {
    public PoisonEdgeEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Starts at 5 and adds 8 per level, so levels 1, 2 and 3 give 5, 13 and 21.
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // Stays a fixed 10 above m_6183_, so level 3 gives 31.
        return this.m_6183_(level) + 10;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_5975_(Enchantment other) {
        // Any FireAspectEnchantment, including a subclass, is refused outright. For every other
        // enchantment the superclass check decides.
        return !(other instanceof FireAspectEnchantment) && super.m_5975_(other);
    }
}
