/*
 * Checks which of the mod's enchantments the enchanting table offers for each kind of item, and
 * which ones the anvil accepts. Offers come from EnchantmentHelper.tableOffers for a new stack at
 * a given power. Anvil results come from anvilApply, which returns whether the enchantment was
 * added. Expected lists follow the fixed item order in the first test, so both membership and
 * order are checked.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentHelper.Offer;
import net.minecraft.world.item.enchantment.Enchantments;

class EnchantingRulesTest extends HostTest {
    /**
     * Each item kind is created once and shared by both tests; the book in the list is the game's
     * own Items.BOOK.
     */
    static final Item PICKAXE = new PickaxeItem(Tiers.IRON), SHOVEL = new ShovelItem(Tiers.IRON), AXE = new AxeItem(Tiers.IRON),
            SWORD = new SwordItem(Tiers.IRON), BOW = new BowItem(), CROSSBOW = new CrossbowItem(), TRIDENT = new TridentItem(),
            BOOTS = new ArmorItem(EquipmentSlot.FEET), HELMET = new ArmorItem(EquipmentSlot.HEAD);

    /**
     * Returns the level of the first table offer for the named enchantment, or 0 when none is
     * offered. Callers therefore read 0 as "not offered".
     */
    static int level(Item item, String path, int power) {
        return EnchantmentHelper.tableOffers(new ItemStack(item), power).stream()
                .filter(o -> o.enchantment() == enchantment(path)).mapToInt(Offer::level).findFirst().orElse(0);
    }

    @Test
    void tableOffersFollowItemFlagsAndCosts() {
        List<Item> items = List.of(PICKAXE, SHOVEL, AXE, SWORD, BOW, CROSSBOW, TRIDENT, BOOTS, HELMET, Items.BOOK);
        // Maps an enchantment name to the items that get any offer of it at power 25. filter keeps
        // list order, so each expected list must follow the same order.
        Function<String, List<Item>> on = path -> items.stream().filter(i -> level(i, path, 25) > 0).toList();
        assertEquals(List.of(PICKAXE, Items.BOOK), on.apply("vein_miner"));
        assertEquals(List.of(PICKAXE, SHOVEL, Items.BOOK), on.apply("excavation"));
        assertEquals(List.of(AXE, Items.BOOK), on.apply("timber"));
        assertEquals(List.of(AXE, Items.BOOK), on.apply("replant"));
        assertEquals(List.of(BOOTS, Items.BOOK), on.apply("step_up"));
        assertEquals(List.of(BOOTS, Items.BOOK), on.apply("water_walker"));
        assertEquals(List.of(PICKAXE, SHOVEL, AXE, SWORD, BOW, CROSSBOW, TRIDENT, Items.BOOK), on.apply("puppeteer"));
        // Every item at every power from 1 to 60 must yield no offer whose enchantment returns
        // true from m_6589_.
        for (Item item : items)
            for (int power = 1; power <= 60; power++)
                assertTrue(EnchantmentHelper.tableOffers(new ItemStack(item), power).stream().noneMatch(o -> o.enchantment().m_6589_()));
        // Vampirism on the sword at powers 4, 5, 20, 21, 31 and 32 gives levels 0, 1, 2, 3, 3 and
        // 0. Offers start at 5, reach level 3 at 21, hold it through 31, and are gone at 32.
        assertEquals(List.of(0, 1, 2, 3, 3, 0), List.of(4, 5, 20, 21, 31, 32).stream().map(p -> level(SWORD, "vampirism", p)).toList());
    }

    @Test
    void anvilChecksItemAndCompatibilityBothWays() {
        // Each of these four calls must be refused: explosive_arrow against sniper on a bow,
        // magma_walker against water_walker on boots, and the game's fire_aspect against
        // poison_edge on a sword. The fourth tries vein_miner on a sword.
        ItemStack bow = enchanted(BOW, "explosive_arrow", 1);
        assertFalse(EnchantmentHelper.anvilApply(bow, enchantment("sniper"), 1));
        ItemStack boots = enchanted(BOOTS, "magma_walker", 1);
        assertFalse(EnchantmentHelper.anvilApply(boots, enchantment("water_walker"), 1));
        ItemStack sword = new ItemStack(SWORD).enchant(Enchantments.FIRE_ASPECT, 1);
        assertFalse(EnchantmentHelper.anvilApply(sword, enchantment("poison_edge"), 1));
        assertFalse(EnchantmentHelper.anvilApply(new ItemStack(SWORD), enchantment("vein_miner"), 1));
        // A sum of 0 shows that a refused anvilApply adds nothing to the stack.
        assertEquals(0, bow.getEnchantmentLevel(enchantment("sniper")) + boots.getEnchantmentLevel(enchantment("water_walker"))
                + sword.getEnchantmentLevel(enchantment("poison_edge")));
        // A plain crossbow takes sniper at level 2, so anvilApply does accept sniper when nothing
        // on the stack stands against it.
        ItemStack crossbow = new ItemStack(CROSSBOW);
        assertTrue(EnchantmentHelper.anvilApply(crossbow, enchantment("sniper"), 2));
        assertEquals(2, crossbow.getEnchantmentLevel(enchantment("sniper")));
    }
}
