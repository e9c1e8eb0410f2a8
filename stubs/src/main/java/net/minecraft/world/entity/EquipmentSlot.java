// Stand-in for Minecraft 1.20.1's EquipmentSlot (the game is not rebuilt here): the six slots and the
// index in their list (hands: main 0, off 1; armor: feet 0 .. head 3).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
