/*
 * Defines a boots enchantment of up to two levels with linear costs. Its enchanting-table rule
 * accepts only armor pieces whose slot is the feet.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StepUpEnchantment extends Enchantment {

	public StepUpEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
	}
	
	  /**
	   * 10 at level 1 and 18 at level 2.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * 15 above m_6183_, so 33 at level 2.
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
	  
	  
	  @Override
	  public boolean canApplyAtEnchantingTable(ItemStack stack) {
	     // The pattern match binds armor only for ArmorItem stacks, and anything else returns
	     // false at once. The inherited check runs only after m_40402_ is confirmed as FEET.
	     return stack.m_41720_() instanceof ArmorItem armor && (armor.m_40402_() == EquipmentSlot.FEET && super.canApplyAtEnchantingTable(stack));
	  }

}
