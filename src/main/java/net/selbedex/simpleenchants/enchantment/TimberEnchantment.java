/*
 * Defines a single-level digger enchantment for the main hand. Its costs are fixed rather than
 * level-based, and its enchanting-table rule accepts only axes.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class TimberEnchantment extends Enchantment {

	public TimberEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * Ignores the level and always returns 15.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 15;
	  }
	  
	  /**
	   * Ignores the level and always returns 50, so the two cost methods span 15 to 50 at every
	   * level.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return 50;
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
	     // Only the item type decides; the inherited check is not consulted.
	     return stack.m_41720_() instanceof AxeItem;
	  }
	  
	  
}
