/*
 * Defines a main-hand weapon enchantment of up to three levels. Each time m_7677_ fires against a
 * living target, it heals the attacker by a configured amount scaled by level, provided its ID is
 * enabled in EnchantsGameplayConfig.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

public class VampirismEnchantment extends Enchantment {
	/**
	 * Key used to ask EnchantsGameplayConfig whether the healing effect is switched on.
	 */
	private static final ResourceLocation ID = new ResourceLocation("simple_enchants", "vampirism");

	public VampirismEnchantment() {
		super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * Starts at 5 and adds 8 per level, giving 5, 13 and 21.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 5 + (pEnchantmentLevel - 1) * 8;
	  }
	  
	  /**
	   * 10 above m_6183_, so 31 at level 3.
	   */
	  public int m_6175_(int pEnchantmentLevel) {
		  return this.m_6183_(pEnchantmentLevel) + 10;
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
		public void m_7677_(LivingEntity pAttacker, Entity pTarget, int pLevel) {
			// No heal is given when m_5776_ on the attacker's m_9236_ is true, but the inherited
			// call below still runs.
			if (!pAttacker.m_9236_().m_5776_()) {
				// A non-living target or a disabled config entry skips the heal.
				if(pTarget instanceof LivingEntity && EnchantsGameplayConfig.enabled(ID))
				{
					// VAMPIRISM_HEAL times the level capped at 3. For example, 1.0 gives 3.0 at
					// level 3 or higher.
					pAttacker.m_5634_((float)(EnchantsGameplayConfig.value(EnchantsGameplayConfig.VAMPIRISM_HEAL) * Math.min(pLevel, m_6586_())));
				}
			}
			// Receives the original, uncapped pLevel, since only the heal amount uses the capped
			// value.
			super.m_7677_(pAttacker, pTarget, pLevel);
		}
	  
	  
}
