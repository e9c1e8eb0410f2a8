// Stand-in for Minecraft 1.20.1's DamageType (the game is not rebuilt here): only named through its keys in DamageTypes.
package net.minecraft.world.damagesource;

public class DamageType {
}
