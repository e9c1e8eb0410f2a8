// Stand-in for Minecraft 1.20.1's Enchantment (the game is not rebuilt here): the vanilla defaults,
// compatibility both ways and the tooltip name line.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }

    public final EnchantmentCategory f_44672_;

    /**
     * Rarity and slots are dropped here, unlike the game, which keeps them for weighted selection
     * and for finding the enchanted gear on an entity.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return 1;
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    public boolean m_6591_() {
        return false;
    }

    public boolean m_6589_() {
        return false;
    }

    public boolean m_6594_() {
        return true;
    }

    public boolean m_6592_() {
        return true;
    }

    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    public final boolean m_44695_(Enchantment other) {
        return m_5975_(other) && other.m_5975_(this);
    }

    public boolean m_6081_(ItemStack stack) {
        return canApplyAtEnchantingTable(stack);
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    public boolean isAllowedOnBooks() {
        return true;
    }

    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    public String m_44704_() {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(m_44704_());
        name.m_130940_(m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) {
            name.append(Component.literal(" "));
            name.append(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }
}
