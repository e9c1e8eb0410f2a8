/*
 * An uncommon enchantment for chest armor in the chest slot; its level values come from a linear
 * formula, and every boolean override returns true, including the one that allows it on books.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class MagnetismEnchantment extends Enchantment {
    public MagnetismEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
    }

    @Override
    public int m_6183_(int level) {
        // Starts at 10 for level 1 and grows by 8 per level, so level 2 gives 18.
        return 10 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // Stays a fixed 15 above m_6183_, so level 2 gives 33.
        return this.m_6183_(level) + 15;
    }

    @Override
    public int m_6586_() {
        return 2;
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
