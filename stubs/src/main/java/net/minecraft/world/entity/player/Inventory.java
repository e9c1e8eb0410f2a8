// Stand-in for Minecraft 1.20.1's Inventory (the game is not rebuilt here): 36 main slots, 4 armor
// slots (feet, legs, chest, head) and the offhand, as one container of 41.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = new NonNullList<>(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = new NonNullList<>(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = new NonNullList<>(1, ItemStack.f_41583_);
    public final Player player;
    public int selected;
    public int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public int m_6643_() {
        return 41;
    }

    public ItemStack m_8020_(int slot) {
        return slot < 36 ? f_35974_.get(slot) : slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(slot - 40);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(slot - 40, stack);
    }

    public void m_6596_() {
        timesChanged++;
    }

    /**
     * This stub fills main slots only, in index order, never trying the selected slot or offhand
     * first as Minecraft does. It merges stacks by item, damage and enchantments rather than by
     * full tags.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                boolean merge = pass == 0 && !slot.m_41619_() && slot.m_41720_() == stack.m_41720_()
                        && slot.getDamageValue() == stack.getDamageValue() && slot.enchantments.equals(stack.enchantments);
                if (!merge && (pass == 0 || !slot.m_41619_())) continue;
                int n = Math.min(stack.m_41613_(), stack.m_41720_().maxStackSize - slot.m_41613_());
                if (n <= 0) continue;
                if (merge) {
                    slot.m_41764_(slot.m_41613_() + n);
                } else {
                    slot = stack.m_41777_();
                    slot.m_41764_(n);
                    f_35974_.set(i, slot);
                }
                stack.m_41774_(n);
            }
        }
        if (player.m_7500_()) stack.m_41764_(0);
        return stack.m_41619_();
    }
}
