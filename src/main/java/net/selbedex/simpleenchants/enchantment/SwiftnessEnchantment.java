/*
 * Declares a boots enchantment of up to two levels that configures only rarity, category, slot,
 * costs and flags, with no item checks or behaviour of its own.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SwiftnessEnchantment extends Enchantment {

	public SwiftnessEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
	}
	
	  /**
	   * Starts at 10 and adds 8 per level, giving 10 then 18.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * Adds 15 to m_6183_, so 25 at level 1 and 33 at level 2.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 15;
	  }
	  
	  public int m_6586_() {
		  return 2;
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
}
