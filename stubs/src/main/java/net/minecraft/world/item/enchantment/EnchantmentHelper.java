// Stand-in for Minecraft 1.20.1's EnchantmentHelper (the game is not rebuilt here): reading a stack's
// enchantments, and the enchanting table's offers and the anvil as host actions.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.BookItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public record Offer(Enchantment enchantment, int level) {
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        stack.enchantments.forEach((id, level) -> {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) result.put(enchantment, level);
        });
        return result;
    }

    /**
     * Lists every candidate instead of making the enchanting table's weighted random pick.
     */
    public static List<Offer> tableOffers(ItemStack stack, int power) {
        boolean book = stack.m_41720_() instanceof BookItem;
        List<Offer> offers = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (!e.m_6592_() || e.m_6591_() || !(e.canApplyAtEnchantingTable(stack) || book && e.isAllowedOnBooks())) continue;
            for (int level = e.m_6586_(); level >= e.m_44702_(); level--) {
                if (e.m_6183_(level) <= power && power <= e.m_6175_(level)) {
                    offers.add(new Offer(e, level));
                    break;
                }
            }
        }
        return offers;
    }

    public static boolean anvilApply(ItemStack target, Enchantment enchantment, int level) {
        if (!(target.m_41720_() instanceof EnchantedBookItem) && !enchantment.m_6081_(target)) return false;
        Map<Enchantment, Integer> present = m_44831_(target);
        for (Enchantment other : present.keySet()) if (other != enchantment && !other.m_44695_(enchantment)) return false;
        // Keeps the higher level, whereas the game's anvil raises two equal levels by one, up to
        // the enchantment's maximum.
        target.enchant(enchantment, Math.max(level, present.getOrDefault(enchantment, 0)));
        return true;
    }
}
