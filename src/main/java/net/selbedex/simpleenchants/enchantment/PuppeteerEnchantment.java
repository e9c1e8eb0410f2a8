/*
 * A rare main-hand weapon enchantment with linear level values and true boolean overrides. It is
 * not marked loot-only, and its enchanting-table check goes by item class rather than by the
 * WEAPON category.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PuppeteerEnchantment extends Enchantment {
    public PuppeteerEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Starts at 20 and adds 10 per level, so levels 1, 2 and 3 give 20, 30 and 40.
        return 20 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // Stays a fixed 30 above m_6183_, so level 3 gives 70.
        return this.m_6183_(level) + 30;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6589_() {
        // Not a treasure/loot-only enchantment; allow enchanting
        return false;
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
        // The instanceof tests also accept subclasses. Because vanilla pickaxes, axes, shovels and
        // hoes extend TieredItem, the table accepts those tools as well as swords, bows, crossbows
        // and tridents.
        return item instanceof SwordItem
                || item instanceof TieredItem
                || item instanceof BowItem
                || item instanceof CrossbowItem
                || item instanceof TridentItem;
    }
}
