// Stand-in for Minecraft 1.20.1's SoundSource (the game is not rebuilt here): the sound categories used.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
