/*
 * Defines a single-level enchantment covering both hands and all four armor slots. Its costs scale
 * from 20, and its enchanting-table rule accepts every stack.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SoulboundEnchantment extends Enchantment {

	public SoulboundEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD});
	}
	
	  /**
	   * 20 plus 10 per level beyond the first, so 20 at level 1 and 30 at level 2.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 20 + (pEnchantmentLevel - 1) * 10;
	  }
	  
	  /**
	   * 30 above m_6183_, so 50 at level 1.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 30;
	  }
	  
	  public int m_6586_() {
			return 1;
	  }
	  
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
		// Returns true without looking at the stack or the inherited check, so neither item type
		// nor category plays any part here.
		return true;
	}
	  
}
