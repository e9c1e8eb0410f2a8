// Stand-in for Minecraft 1.20.1's RandomSource (the game is not rebuilt here): a seedable random backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    int m_188503_(int bound);

    static RandomSource create(long seed) {
        return new Seeded(seed);
    }

    class Seeded extends Random implements RandomSource {
        Seeded(long seed) {
            super(seed);
        }

        @Override
        public float m_188501_() {
            return nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            return nextInt(bound);
        }
    }
}
