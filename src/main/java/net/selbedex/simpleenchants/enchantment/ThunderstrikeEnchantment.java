/*
 * Defines a main-hand weapon enchantment of up to three levels that, on each m_7677_ call, may
 * strike the target with lightning. From level 2 it also chains further strikes to living entities
 * near the target. The on/off switch, chance, chain count and radius all come from
 * EnchantsGameplayConfig under this class's ID. The hook caps the level, rolls the chance, spawns
 * bolts through strikeLightning and then hands control to the inherited m_7677_.
 */
package net.selbedex.simpleenchants.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

public class ThunderstrikeEnchantment extends Enchantment {
	/**
	 * Key passed to EnchantsGameplayConfig.enabled to ask whether this enchantment's effect is
	 * switched on.
	 */
	private static final ResourceLocation ID = new ResourceLocation("simple_enchants", "thunderstrike");

	public ThunderstrikeEnchantment() {
		super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
	}
	
	  /**
	   * 10 per level, giving 10, 20 and 30.
	   */
	  public int m_6183_(int pEnchantmentLevel) {
		  return 10 + (pEnchantmentLevel - 1) * 10;
	  }
	  
	  /**
	   * Always 20 above m_6183_, so 50 at level 3.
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
	public void m_7677_(LivingEntity pAttacker, Entity pTarget, int pLevel) {
	    // Capping first keeps the chance and chain maths bounded by m_6586_: a level of 5 is
	    // treated as 3. The capped value is also what reaches the inherited call at the end.
	    pLevel = Math.min(pLevel, m_6586_());
	    // The chance scales with level, so a configured 0.1 becomes 0.3 at level 3.
	    if (!pAttacker.m_9236_().m_5776_() && pTarget instanceof LivingEntity targetEntity
	            && EnchantsGameplayConfig.enabled(ID)
	            && pAttacker.m_217043_().m_188501_() < EnchantsGameplayConfig.value(EnchantsGameplayConfig.THUNDERSTRIKE_CHANCE) * pLevel) {
	        Level world = pAttacker.m_9236_();
	        strikeLightning(world, targetEntity.m_20185_(), targetEntity.m_20186_(), targetEntity.m_20189_(), pAttacker);

	        // higher levels chain to nearby entities, skipping those close to the attacker
	        if (pLevel >= 2) {
	            // Adds one batch per level past the first. With a configured 2, level 2 allows 2
	            // chained strikes and level 3 allows 4.
	            int chains = (pLevel - 1) * EnchantsGameplayConfig.value(EnchantsGameplayConfig.THUNDERSTRIKE_CHAINS);
	            double radius = EnchantsGameplayConfig.value(EnchantsGameplayConfig.THUNDERSTRIKE_CHAIN_RADIUS);
	            // Candidates come from a box built from the target's m_20191_ and
	            // m_82400_(radius). The list can contain the target and the attacker themselves,
	            // which the checks below skip.
	            for (LivingEntity nearby : world.m_45976_(LivingEntity.class, targetEntity.m_20191_().m_82400_(radius))) {
	                // Checked before anything else so the loop ends as soon as the budget is
	                // spent, even if more entities remain.
	                if (chains <= 0)
	                    break;
	                if (nearby == targetEntity || nearby == pAttacker)
	                    continue;
	                // Any entity whose m_20280_ value from the attacker is below 4.0 is passed
	                // over without using up a chain.
	                if (pAttacker.m_20280_(nearby) < 4.0)
	                    continue;
	                strikeLightning(world, nearby.m_20185_(), nearby.m_20186_(), nearby.m_20189_(), pAttacker);
	                chains--;
	            }
	        }
	        // Runs once per successful roll, after the primary bolt and any chained ones, and not
	        // at all when the roll fails.
	        pAttacker.m_20095_();
	    }
	    // Called on every path, including when the guard above fails.
	    super.m_7677_(pAttacker, pTarget, pLevel);
	}

	private static void strikeLightning(Level world, double x, double y, double z, LivingEntity cause) {
	    // m_20615_ may return null, in which case nothing is spawned and no exception is raised.
	    LightningBolt lightning = EntityType.f_20465_.m_20615_(world);
	    if (lightning == null)
	        return;
	    lightning.m_6027_(x, y, z);
	    // Only a ServerPlayer cause is handed to the bolt through m_20879_. Other attackers still
	    // get a bolt, just without that link.
	    if (cause instanceof ServerPlayer player)
	        lightning.m_20879_(player);
	    // The bolt is added to the world only after its position and cause are set.
	    world.m_7967_(lightning);
	}
}
