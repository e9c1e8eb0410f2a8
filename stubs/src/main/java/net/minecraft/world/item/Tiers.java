// Stand-in for Minecraft 1.20.1's Tiers (the game is not rebuilt here): the vanilla tool tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0, 59, 0), STONE(1, 131, 1), IRON(2, 250, 2), DIAMOND(3, 1561, 3), GOLD(0, 32, 0), NETHERITE(4, 2031, 4);

    private final int level;
    private final int uses;
    private final float damage;

    Tiers(int level, int uses, float damage) {
        this.level = level;
        this.uses = uses;
        this.damage = damage;
    }

    public int getLevel() {
        return level;
    }

    public int getUses() {
        return uses;
    }

    public float getAttackDamageBonus() {
        return damage;
    }
}
