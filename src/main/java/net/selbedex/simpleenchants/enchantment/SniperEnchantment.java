/*
 * Defines a rare bow enchantment of up to three levels that can be used from either hand. m_6081_
 * holds the bow-or-crossbow item test and the enchanting-table check reuses it. The enchantment
 * refuses to combine with ExplosiveArrowEnchantment.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SniperEnchantment extends Enchantment {

	public SniperEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
	}
	
	  /**
	   * 15 at level 1 plus 10 per further level, giving 35 at level 3.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 15 + (pEnchantmentLevel - 1) * 10;
	  }
	  
	  /**
	   * 20 above m_6183_, so level 3 gives 55.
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

	  @Override
	  public boolean m_6081_(ItemStack pStack) {
	      Item item = pStack.m_41720_();
	      // Tests only the item type: a BowItem or CrossbowItem passes, and anything else fails.
	      return item instanceof BowItem || item instanceof CrossbowItem;
	  }

	  @Override
	  public boolean canApplyAtEnchantingTable(ItemStack stack) {
	      // Delegating keeps the table rule identical to m_6081_, so changing one changes both.
	      return m_6081_(stack);
	  }
	  
	  @Override
	  public boolean m_5975_(Enchantment pOther) {
	      // An ExplosiveArrowEnchantment is refused outright; for any other enchantment the
	      // inherited m_5975_ decides.
	      return !(pOther instanceof ExplosiveArrowEnchantment) && super.m_5975_(pOther);
	  }
	  
}
