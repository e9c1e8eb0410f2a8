// Stand-in for Minecraft 1.20.1's FoodData (the game is not rebuilt here): food level, saturation and
// exhaustion (not drained: no food tick here).
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    public float saturationLevel = 5.0F;
    public float exhaustionLevel;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }
}
