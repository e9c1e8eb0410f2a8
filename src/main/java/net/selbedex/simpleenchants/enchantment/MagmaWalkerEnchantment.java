/*
 * Registers a rare feet-slot enchantment whose level methods return the fixed values 20 and 50.
 * Its table check requires foot armour before deferring to the base class.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Single-level boots enchantment, the lava twin of WaterWalkerEnchantment.
 */
public class MagmaWalkerEnchantment extends Enchantment {
    public MagmaWalkerEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
    }

    @Override
    public int m_6183_(int level) {
        // The same at every level, and below the 50 from m_6175_.
        return 20;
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

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Three checks run in order: the stack must hold an ArmorItem, its m_40402_ must be FEET,
        // and then the base class test must pass. Non-armour stacks stop at the first check and
        // never bind armor.
        return stack.m_41720_() instanceof ArmorItem armor && (armor.m_40402_() == EquipmentSlot.FEET && super.canApplyAtEnchantingTable(stack));
    }

    @Override
    public boolean m_5975_(Enchantment other) {
        // Never combines with WaterWalkerEnchantment. Otherwise the base class rules apply.
        return !(other instanceof WaterWalkerEnchantment) && super.m_5975_(other);
    }
}
