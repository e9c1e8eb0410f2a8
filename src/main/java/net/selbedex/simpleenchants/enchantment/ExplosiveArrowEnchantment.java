/*
 * Registers a rare BOW-category enchantment for either hand, with m_6175_ 20 above the
 * level-scaled m_6183_. Its item test, m_6081_, accepts bows and crossbows and also decides table
 * eligibility.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Bow and crossbow enchantment, accepted in either hand like Sniper.
 */
public class ExplosiveArrowEnchantment extends Enchantment {
    public ExplosiveArrowEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }

    @Override
    public int m_6183_(int level) {
        // 15 at level 1, 25 at level 2, 35 at level 3.
        return 15 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // 35 at level 1, 45 at level 2, 55 at level 3.
        return this.m_6183_(level) + 20;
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
    public boolean m_6081_(ItemStack stack) {
        // An instanceof test on the item alone, so any BowItem or CrossbowItem subclass passes
        // whatever else the stack carries.
        Item item = stack.m_41720_();
        return item instanceof BowItem || item instanceof CrossbowItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Reuses m_6081_ so the table and that check always agree; change the accepted items in
        // m_6081_ only.
        return m_6081_(stack);
    }

    @Override
    public boolean m_5975_(Enchantment other) {
        // Never combines with SniperEnchantment. Otherwise the base class rules apply.
        return !(other instanceof SniperEnchantment) && super.m_5975_(other);
    }
}
