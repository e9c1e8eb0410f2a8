/*
 * Defines a very rare main-hand digger enchantment of up to three levels with steep linear costs.
 * Its enchanting-table rule accepts only pickaxes.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class VeinMinerEnchantment extends Enchantment {

	public VeinMinerEnchantment() {
		super(Rarity.VERY_RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * 20 at level 1 plus 10 per further level, giving 40 at level 3.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 20 + (pEnchantmentLevel - 1) * 10;
	  }
	  
	  /**
	   * 25 above m_6183_, giving 65 at level 3.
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
	  
	  @Override
	  public boolean canApplyAtEnchantingTable(ItemStack stack) {
	     // Any PickaxeItem passes and all other items fail; the inherited check is never asked.
	     return stack.m_41720_() instanceof PickaxeItem;
	  }
	  
	  
}
