// Stand-in for Minecraft 1.20.1's Stat (the game is not rebuilt here): a statistic for one value of its type.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
