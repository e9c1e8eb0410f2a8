/*
 * An uncommon enchantment for helmets in the head slot; its level values come from a linear
 * formula, and every boolean override returns true, including the one that allows it on books.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class NightVisionEnchantment extends Enchantment {
    public NightVisionEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD});
    }

    @Override
    public int m_6183_(int level) {
        // Starts at 15 for level 1 and grows by 10 per level, so a level 2 would give 25.
        return 15 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // Stays a fixed 20 above m_6183_, so level 1 gives 35.
        return this.m_6183_(level) + 20;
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
