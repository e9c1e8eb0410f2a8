/*
 * Tests the server-side combat enchantments. Each case equips a stack, attacks or damages an
 * entity, advances ticks and checks health, effects, experience, food, bolts or dropped items.
 * hit() attacks with the weapon in the main hand, spawning a pig at (2.5, 65, 0.5) when no target
 * is given. wear() fills the four armour slots and restores 20 health. Chance-based enchantments
 * get their gameplay chance set to 1.0 first.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

class CombatTest extends HostTest {
    static final Item SWORD = item("combat_sword", new SwordItem(Tiers.IRON));
    static final Item CLUB = item("combat_club", new Item().durability(100));
    static final Item BOOTS = item("combat_boots", new ArmorItem(EquipmentSlot.FEET));
    static final Item LEGS = item("combat_legs", new ArmorItem(EquipmentSlot.LEGS));
    static final Item CHEST = item("combat_chest", new ArmorItem(EquipmentSlot.CHEST));
    static final Item HELMET = item("combat_helmet", new ArmorItem(EquipmentSlot.HEAD));
    static final EntityType<Mob> BOSS = new EntityType<>(Mob::new, 1, 1, MobType.UNDEFINED);

    static {
        BOSS.tags.add(Tags.EntityTypes.BOSSES);
    }

    Mob hit(ItemStack weapon) {
        Mob pig = spawn(EntityType.PIG, 2.5, 65, 0.5);
        hit(pig, weapon);
        return pig;
    }

    void hit(LivingEntity target, ItemStack weapon) {
        player.m_21008_(InteractionHand.MAIN_HAND, weapon);
        player.m_5706_(target);
    }

    static void assertEffect(LivingEntity entity, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance instance = entity.m_21124_(effect);
        assertEquals(duration, instance.m_19557_());
        assertEquals(amplifier, instance.m_19564_());
    }

    List<LightningBolt> bolts() {
        return level.entities.stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
    }

    @Test
    void vampirismHealsHalfPerLevelCappedAtThree() {
        // From 10 health, level 2 heals 2 × 0.5 = 1, reaching 11. Level 5 is held to 3, so it
        // heals 1.5 to reach 12.5, not 2.5.
        player.health = 10;
        hit(enchanted(SWORD, "vampirism", 2));
        assertEquals(11, player.health, 1e-4);
        hit(enchanted(SWORD, "vampirism", 5));
        assertEquals(12.5, player.health, 1e-4);
    }

    @Test
    void thunderstrikeBoltsAtTargetAndChainsAwayFromAttacker() {
        gameplay("thunderstrike.chancePerLevel", 1.0);
        // The target stands at (2.5, 0.5), with b and c 3 blocks from it. near is only about 2.24
        // away, and the unnamed pig is about 4.24 away.
        Mob near = spawn(EntityType.PIG, 0.5, 65, 1.5);
        Mob b = spawn(EntityType.PIG, 5.5, 65, 0.5), c = spawn(EntityType.PIG, 2.5, 65, 3.5);
        spawn(EntityType.PIG, 5.5, 65, 3.5);
        Mob target = hit(enchanted(SWORD, "thunderstrike", 1));
        assertEquals(1, bolts().size());
        // Level 1 strikes once, at the target, with the player recorded as the cause.
        assertSame(player, bolts().get(0).cause);
        // Clearing these bolts lets the next bolts() call see only the second hit's strikes, which
        // come in spawn order.
        level.entities.removeAll(bolts());
        tick(20);
        hit(target, enchanted(SWORD, "thunderstrike", 3));
        // Level 3 gives three bolts: the target, then b, then c. near is passed over though it is
        // closer, and the farthest pig gets none.
        assertEquals(List.of(target.x, b.x, c.x), bolts().stream().map(bolt -> bolt.x).toList());
        assertEquals(List.of(target.z, b.z, c.z), bolts().stream().map(bolt -> bolt.z).toList());
        assertFalse(bolts().stream().anyMatch(bolt -> bolt.x == near.x && bolt.z == near.z));
    }

    @Test
    void siphonGivesExperiencePerHit() {
        hit(enchanted(SWORD, "siphon", 2));
        assertEquals(2, player.totalExperience);
    }

    @Test
    void frostAspectSlowsAndWeakens() {
        gameplay("frostAspect.chancePerLevel", 1.0);
        Mob pig = hit(enchanted(SWORD, "frost_aspect", 2));
        // Level 2 applies f_19597_ at amplifier 1 and f_19613_ at amplifier 0, both for 60 ticks.
        assertEffect(pig, MobEffects.f_19597_, 60, 1);
        assertEffect(pig, MobEffects.f_19613_, 60, 0);
    }

    @Test
    void poisonEdgePulsesEveryFifteenTicksThenClears() {
        gameplay("poisonEdge.chancePerLevel", 1.0);
        Mob pig = hit(enchanted(SWORD, "poison_edge", 1));
        // The hit itself takes 1, and pulses of 6 land 15 and 30 ticks later. One tick after the
        // second pulse the counter key is removed, and health then holds at 7.
        assertEquals(19, pig.health);
        tick(14);
        assertEquals(19, pig.health);
        tick(1);
        assertEquals(13, pig.health);
        tick(15);
        assertEquals(7, pig.health);
        tick(1);
        assertFalse(pig.getPersistentData().m_128441_("poisonedge_pulses"));
        tick(30);
        assertEquals(7, pig.health);
        Mob zombie = spawn(EntityType.ZOMBIE, 2.5, 65, 0.5);
        // The stack in hand is reused, and the zombie's health is set to 10 after the hit so the
        // 6-point pulse can be read. On the zombie the pulse also leaves f_19613_ with 65 ticks at
        // amplifier 1.
        hit(zombie, player.m_21205_());
        zombie.health = 10;
        tick(15);
        assertEquals(4, zombie.health);
        assertEffect(zombie, MobEffects.f_19613_, 65, 1);
    }

    @Test
    void berserkerTiersByHealth() {
        // The strength amplifier is expected to be i − 1: none at 18, 0 at 12, 1 at 8 and 2 at 4.
        // Only the 4 tier adds f_19606_, which lasts 60 ticks at amplifier 0.
        float[] health = {18, 12, 8, 4};
        for (int i = 0; i < health.length; i++) {
            player.health = health[i];
            hit(enchanted(SWORD, "berserker", 2));
            MobEffectInstance strength = player.m_21124_(MobEffects.f_19600_);
            assertEquals(i - 1, strength == null ? -1 : strength.m_19564_());
            assertEquals(i == 3, player.m_21124_(MobEffects.f_19606_) != null);
        }
        assertEffect(player, MobEffects.f_19606_, 60, 0);
    }

    @Test
    void puppeteerTurnsMobOnAnotherNonPlayerUntilItEnds() {
        gameplay("puppeteer.chancePerLevel", 1.0);
        Mob zombie = spawn(EntityType.ZOMBIE, 6.5, 65, 0.5);
        Mob pig = hit(enchanted(SWORD, "puppeteer", 1));
        MobEffect puppeteer = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("simple_enchants", "puppeteer_effect"));
        assertEffect(pig, puppeteer, 60, 0);
        tick(1);
        // One tick after the hit, the pig targets the zombie 4 blocks away. When the 60-tick
        // effect runs out, the target clears.
        assertSame(zombie, pig.target);
        tick(59);
        assertNull(pig.target);
        Mob boss = spawn(BOSS, 2.5, 65, 2.5);
        hit(boss, player.m_21205_());
        assertNull(boss.m_21124_(puppeteer));
        Mob far = spawn(EntityType.ZOMBIE, 2.5, 65, 55.5);
        Mob lone = spawn(EntityType.PIG, 2.5, 65, 40.5);
        // The far zombie, 15 blocks away, is the lone pig's nearest mob. The default search radius
        // finds nothing, but a radius of 20 finds it on the next tick.
        hit(lone, player.m_21205_());
        tick(1);
        assertNull(lone.target);
        gameplay("puppeteer.targetSearchRadius", 20.0);
        tick(1);
        assertSame(far, lone.target);
    }

    @Test
    void greedAndLeechOnKill() {
        player.m_36324_().foodLevel = 10;
        Mob pig = spawn(EntityType.PIG, 2.5, 65, 0.5);
        pig.health = 1;
        hit(pig, enchanted(SWORD, "greed", 2).enchant(enchantment("leech"), 2));
        assertTrue(pig.m_213877_());
        // Killing the 1-health pig with Greed II gives 6 experience. Leech II adds 2 food, from 10
        // to 12, and brings saturation to 5.8.
        assertEquals(6, player.totalExperience);
        assertEquals(12, player.m_36324_().foodLevel);
        assertEquals(5.8, player.m_36324_().saturationLevel, 1e-4);
        player.m_36324_().foodLevel = 20;
        Mob other = spawn(EntityType.PIG, 2.5, 65, 0.5);
        other.health = 1;
        // When food is already full, Leech leaves it at 20 and grants f_19605_ for 40 ticks at
        // amplifier 0.
        hit(other, player.m_21205_());
        assertEquals(20, player.m_36324_().foodLevel);
        assertEffect(player, MobEffects.f_19605_, 40, 0);
    }

    @Test
    void fragileClumsyWeaponWearsAndSlipsAfterTheHit() {
        gameplay("curseClumsiness.dropChancePerLevel", 1.0);
        ItemStack club = enchanted(CLUB, "curse_fragility", 2).enchant(enchantment("curse_clumsiness"), 1);
        hit(club);
        // Fragility II wears 2 durability on the hit. The club stays in hand until the next tick,
        // when Clumsiness drops that same stack with a 60-tick pickup delay.
        assertEquals(2, club.getDamageValue());
        assertSame(club, player.m_21205_());
        tick(1);
        assertTrue(player.m_21205_().m_41619_());
        ItemEntity dropped = (ItemEntity) level.entities.stream().filter(ItemEntity.class::isInstance).findFirst().get();
        assertSame(club, dropped.getItem());
        assertEquals(60, dropped.pickupDelay);
    }

    void wear(ItemStack... armor) {
        for (int i = 0; i < 4; i++) player.m_150109_().f_35975_.set(i, i < armor.length ? armor[i] : ItemStack.f_41583_);
        player.health = 20;
    }

    @Test
    void defencesOnHurtPlayer() {
        gameplay("secondWind.chancePerLevel", 1.0);
        wear(ItemStack.f_41583_, enchanted(LEGS, "curse_vulnerability", 1), ItemStack.f_41583_, enchanted(HELMET, "curse_vulnerability", 1));
        player.m_6469_(level.m_269111_().generic(), 2);
        // Vulnerability on the legs and helmet, one level each, raises a 2-point hit to 3.4, a
        // factor of 1.7.
        assertEquals(20 - 2 * 1.7, player.health, 1e-4);
        wear(enchanted(BOOTS, "feather_fall", 2));
        // A 13-block fall with Feather Fall II costs 6 health. The next generic 4-point hit lands
        // in full, so only fall damage is cut.
        player.causeFallDamage(13);
        assertEquals(14, player.health, 1e-4);
        player.m_6469_(level.m_269111_().generic(), 4);
        assertEquals(10, player.health, 1e-4);
        wear(enchanted(BOOTS, "warded", 1), enchanted(LEGS, "warded", 2));
        player.m_6469_(level.m_269111_().generic(), 10);
        assertEquals(14, player.health, 1e-4);
        ItemStack fragile = enchanted(CHEST, "curse_fragility", 2).enchant(enchantment("second_wind"), 1);
        wear(ItemStack.f_41583_, ItemStack.f_41583_, fragile);
        player.m_6469_(level.m_269111_().generic(), 100);
        // The player survives a 100-point hit at 0.5 health, with f_19606_ for 60 ticks at
        // amplifier 1. Fragility II also wears the chestplate by 2.
        assertEquals(0.5, player.health, 1e-4);
        assertTrue(player.m_6084_());
        assertEffect(player, MobEffects.f_19606_, 60, 1);
        assertEquals(2, fragile.getDamageValue());
    }

    @Test
    void soulboundKeptThroughDeathAndNothingTakenWithKeepInventory() {
        ItemStack bound = enchanted(SWORD, "soulbound", 1), boundHelmet = enchanted(HELMET, "soulbound", 1);
        player.m_150109_().f_35974_.set(0, bound);
        player.m_150109_().f_35974_.set(1, new ItemStack(RAW_IRON));
        player.m_150109_().f_35975_.set(3, boundHelmet);
        // Only the raw iron drops. After respawn, the bound sword and the bound helmet both come
        // back in the main inventory.
        player.m_6469_(level.m_269111_().generic(), 100);
        List<Item> dropped = level.entities.stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
        assertEquals(List.of(RAW_IRON), dropped);
        ServerPlayer respawned = server.respawn(player);
        List<Item> back = respawned.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toList();
        assertEquals(List.of(SWORD, HELMET), back);

        // With f_46133_ on, a soulbound sword in slot 5 stays in that slot through death and
        // respawn. The count of 3 shows nothing was duplicated.
        level.m_46469_().set(GameRules.f_46133_, true);
        respawned.m_150109_().f_35974_.set(5, enchanted(SWORD, "soulbound", 1));
        respawned.m_6469_(level.m_269111_().generic(), 100);
        assertEquals(SWORD, respawned.m_150109_().f_35974_.get(5).m_41720_());
        ServerPlayer again = server.respawn(respawned);
        assertEquals(SWORD, again.m_150109_().f_35974_.get(5).m_41720_());
        assertEquals(3, again.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).count());
    }
}
