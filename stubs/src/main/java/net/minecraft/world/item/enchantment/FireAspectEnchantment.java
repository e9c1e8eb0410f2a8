// Stand-in for Minecraft 1.20.1's FireAspectEnchantment (the game is not rebuilt here): a weapon
// enchantment up to level 2; its burning is not modelled.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class FireAspectEnchantment extends Enchantment {
    public FireAspectEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 2;
    }
}
