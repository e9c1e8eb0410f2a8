/*
 * Defines a main-hand weapon enchantment of up to three levels whose enchanting-table rule lists
 * the accepted item types directly.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SiphonEnchantment extends Enchantment{

	public SiphonEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * 10 plus 8 per level after the first, giving 10, 18 and 26 for levels 1 to 3.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * Always 15 more than m_6183_, for example 33 at level 2.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 15;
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
	     // Accepts swords, axes and tridents and never consults the inherited check, so the
	     // outcome depends only on the item type.
	     return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem || stack.m_41720_() instanceof TridentItem;
	  }
}
