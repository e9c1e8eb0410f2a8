/*
 * Defines a single-level boots enchantment with fixed costs and an enchanting-table rule limited
 * to feet armor. It also refuses to pair with MagmaWalkerEnchantment.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WaterWalkerEnchantment extends Enchantment {

	public WaterWalkerEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
	}
	
	  /**
	   * Fixed at 20 for every level.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 20;
	  }
	  
	  /**
	   * Fixed at 50 for every level, so the two cost methods always span 20 to 50.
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
	     // Non-ArmorItem stacks fail at the pattern match. The inherited check is reached only for
	     // armor whose m_40402_ slot is FEET.
	     return stack.m_41720_() instanceof ArmorItem armor && (armor.m_40402_() == EquipmentSlot.FEET && super.canApplyAtEnchantingTable(stack));
	  }
	  
	  @Override
      public boolean m_5975_(Enchantment pOther) {
          // A MagmaWalkerEnchantment is refused outright, and any other enchantment is left to the
          // inherited m_5975_.
          return !(pOther instanceof MagmaWalkerEnchantment) && super.m_5975_(pOther);
      }
}
