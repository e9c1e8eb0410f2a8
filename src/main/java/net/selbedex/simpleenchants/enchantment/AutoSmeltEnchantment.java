/*
 * Registers a rare main-hand enchantment that opts in to enchanted books through isAllowedOnBooks.
 * Its two level methods ignore their argument and return 15 and 50.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Single-level digger enchantment. There is no table override, so eligibility is left to the base
 * class.
 */
public class AutoSmeltEnchantment extends Enchantment {
    public AutoSmeltEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // The same value at every level, and below the 50 that m_6175_ returns.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        return 50;
    }

    @Override
    public int m_6586_() {
        return 1;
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
}
