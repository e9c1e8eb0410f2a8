/*
 * Registers a rare main-hand BREAKABLE enchantment whose m_6183_ rises 8 a level from 10, with
 * m_6175_ 15 above it. Its table check adds an item-class filter on top of the base class test.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Pays out both on mined ores and on kills, so it goes on tools and weapons alike.
 */
public class GreedEnchantment extends Enchantment {
    public GreedEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // 10, 18 and 26 at levels 1, 2 and 3.
        return 10 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // 25, 33 and 41 at levels 1, 2 and 3.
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
        Item item = stack.m_41720_();
        // Both parts must hold. The item must be a tiered item, sword or trident, and the base
        // class test, which follows the BREAKABLE category, must also pass.
        boolean toolOrWeapon = item instanceof TieredItem || item instanceof SwordItem || item instanceof TridentItem;
        return toolOrWeapon && super.canApplyAtEnchantingTable(stack);
    }
}
