// Stand-in for Minecraft 1.20.1's ItemStack (the game is not rebuilt here): item, count, damage,
// enchantments (ids as saved on the item) and the tooltip host action. Equality is identity.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    public final Map<ResourceLocation, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        if (this != f_41583_) this.count = count;
    }

    public void m_41774_(int n) {
        m_41764_(count - n);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public UseAnim m_41780_() {
        return m_41720_().useAnim;
    }

    public int getDamageValue() {
        return damage;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public boolean isDamageableItem() {
        return !m_41619_() && item.maxDamage > 0;
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_7500_()) return;
        // Unbreaking is not rolled here, so each point always lands, unlike the game, where its
        // level may skip points.
        damage += amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        m_41720_().mineBlock(this, level, state, pos, player);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        if (item instanceof EnchantedBookItem) return 0;
        return enchantments.getOrDefault(ForgeRegistries.ENCHANTMENTS.getKey(enchantment), 0);
    }

    public ItemStack enchant(Enchantment enchantment, int level) {
        enchantments.put(ForgeRegistries.ENCHANTMENTS.getKey(enchantment), level);
        return this;
    }

    public boolean canPerformAction(ToolAction action) {
        return m_41720_().canPerformAction(this, action);
    }

    public boolean onBlockStartBreak(BlockPos pos, Player player) {
        return false;
    }

    /**
     * Only the name and enchantment lines are built before the event, unlike the game, which also
     * adds lore, attribute modifiers and, with advanced tooltips, durability and id.
     */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41720_().getName(this));
        EnchantmentHelper.m_44831_(this).forEach((enchantment, level) -> lines.add(enchantment.m_44700_(level)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
}
