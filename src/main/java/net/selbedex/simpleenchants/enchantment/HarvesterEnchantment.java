/*
 * Registers an uncommon main-hand DIGGER enchantment whose table check accepts hoes alone. Its
 * m_6183_ rises 8 a level from 10, with m_6175_ 15 above it.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Hoe enchantment; each level past the first widens the harvested square (harvesterRadius).
 */
public class HarvesterEnchantment extends Enchantment {
    public HarvesterEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // 10, 18 and 26 at levels 1, 2 and 3.
        return 10 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 15;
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
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Only the item class counts, and the base class test is skipped. The DIGGER category has
        // no say here, and every HoeItem subclass qualifies.
        return stack.m_41720_() instanceof HoeItem;
    }
}
