// Stand-in for Minecraft 1.20.1's ArmorItem (the game is not rebuilt here): a piece worn in one slot,
// with iron-like durability.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot) {
        this.slot = slot;
        durability(new int[] {13, 15, 16, 11}[slot.getIndex()] * 15);
    }

    public EquipmentSlot m_40402_() {
        return slot;
    }
}
