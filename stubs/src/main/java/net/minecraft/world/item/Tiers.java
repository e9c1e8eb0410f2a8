// Stand-in for Minecraft 1.20.1's Tiers (the game is not rebuilt here): the vanilla tool tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0, 59), STONE(1, 131), IRON(2, 250), DIAMOND(3, 1561), GOLD(0, 32), NETHERITE(4, 2031);

    private final int level;
    private final int uses;

    Tiers(int level, int uses) {
        this.level = level;
        this.uses = uses;
    }

    public int getLevel() {
        return level;
    }

    public int getUses() {
        return uses;
    }
}
