/*
 * Registers a very rare main-hand DIGGER enchantment whose enchanting-table check is a bare
 * item-class test. Its m_6175_ stays 25 above the level-scaled m_6183_.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Pickaxes and shovels only, the two tools ExcavationSelection mines with.
 */
public class ExcavationEnchantment extends Enchantment {
    public ExcavationEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // 20 at level 1, 30 at level 2, 40 at level 3.
        return 20 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // 45 at level 1, 55 at level 2, 65 at level 3.
        return this.m_6183_(level) + 25;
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
        // The base class test is never consulted. Any PickaxeItem or ShovelItem subclass
        // qualifies, and other DIGGER items such as hoes and axes are refused at the table.
        Item item = stack.m_41720_();
        return item instanceof PickaxeItem || item instanceof ShovelItem;
    }
}
