/*
 * Defines a main-hand enchantment of up to three levels for breakable items. Its costs grow
 * linearly with level, and its enchanting-table use is narrowed to tiered items, swords and
 * tridents.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ReachEnchantment extends Enchantment{

	public ReachEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * Starts at 10 and grows by 8 per level, so level 1 gives 10 and level 3 gives 26.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * Always 15 above m_6183_, so level 3 gives 41.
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
	     Item item = stack.m_41720_();
	     
	     boolean toolOrWeapon = item instanceof TieredItem || item instanceof SwordItem || item instanceof TridentItem;
	     // Both tests must pass, and the type test runs first. The inherited check is only reached
	     // for these item types, and it can still refuse them.
	     return toolOrWeapon && super.canApplyAtEnchantingTable(stack);
	  }
}
