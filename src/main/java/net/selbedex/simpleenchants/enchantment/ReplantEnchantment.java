/*
 * Defines a single-level main-hand enchantment in the digger category, with linear level costs and
 * an enchanting-table rule that accepts only axes.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ReplantEnchantment extends Enchantment {

	public ReplantEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * Gives 10 at level 1 and adds 8 per further level, for example 18 at level 2.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * 15 above m_6183_, so 25 at level 1.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 15;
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
	     // Decides on the item type alone without consulting the inherited check. Any AxeItem
	     // passes, and every other item, including other digging tools, is refused.
	     return stack.m_41720_() instanceof AxeItem;
	  }
	  
	  
}
