/*
 * Declares a rare chest-slot armor enchantment of up to three levels. It sets only costs and flags
 * and adds no item checks or behaviour of its own.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SecondWindEnchantment extends Enchantment {

	public SecondWindEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
	}
	
	  /**
	   * Starts at 20 and adds 15 per level, so level 2 gives 35 and level 3 gives 50.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 20 + (pEnchantmentLevel - 1) * 15;
	  }
	  
	  /**
	   * Adds 25 to m_6183_, so level 3 gives 75.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 25;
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
