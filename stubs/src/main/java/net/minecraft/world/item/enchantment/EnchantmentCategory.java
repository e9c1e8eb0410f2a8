// Stand-in for Minecraft 1.20.1's EnchantmentCategory (the game is not rebuilt here): the categories the
// mod uses and which items each accepts.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Only eight of vanilla's categories exist here; ARMOR_LEGS, FISHING_ROD, TRIDENT, WEARABLE,
 * CROSSBOW and VANISHABLE are absent.
 */
public enum EnchantmentCategory {
    ARMOR(i -> i instanceof ArmorItem),
    ARMOR_FEET(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.FEET),
    ARMOR_CHEST(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.CHEST),
    ARMOR_HEAD(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.HEAD),
    WEAPON(i -> i instanceof SwordItem),
    DIGGER(i -> i instanceof DiggerItem),
    BREAKABLE(i -> i.maxDamage > 0),
    BOW(i -> i instanceof BowItem);

    private final Predicate<Item> accepts;

    EnchantmentCategory(Predicate<Item> accepts) {
        this.accepts = accepts;
    }

    public boolean m_7454_(Item item) {
        return accepts.test(item);
    }
}
