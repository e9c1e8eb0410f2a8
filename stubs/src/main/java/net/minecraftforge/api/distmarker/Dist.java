// Stand-in for Forge 47's Dist (Forge is not rebuilt here): the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
