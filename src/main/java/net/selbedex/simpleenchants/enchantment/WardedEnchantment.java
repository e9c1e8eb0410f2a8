/*
 * Declares a rare enchantment of up to three levels for all four armor slots that sets only
 * rarity, category, slots, costs and flags.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WardedEnchantment extends Enchantment {

	public WardedEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
	}
	
	  /**
	   * 15 at level 1, rising by 12 per level to 39 at level 3.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 15 + (pEnchantmentLevel - 1) * 12;
	  }
	  
	  /**
	   * 20 above m_6183_, so 59 at level 3.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 20;
	  }
	
	  public int m_6586_() {
			return 3;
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
