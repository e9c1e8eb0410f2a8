/*
 * Registers a very rare enchantment for any BREAKABLE item, listing both hands and all four armour
 * slots. Its level methods return the fixed values 25 and 50, and every boolean override it
 * declares returns true, m_6589_ and m_6591_ included.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CurseHungerEnchantment extends Enchantment {
    public CurseHungerEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD});
    }

    @Override
    public int m_6183_(int level) {
        // Independent of level, so the argument is unused here.
        return 25;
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
    public boolean m_6589_() {
        return true;
    }

    @Override
    public boolean m_6591_() {
        return true;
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
