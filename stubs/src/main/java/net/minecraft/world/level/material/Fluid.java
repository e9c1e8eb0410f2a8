// Stand-in for Minecraft 1.20.1's Fluid (the game is not rebuilt here): a fluid with its tags and its one
// fluid state.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    public final Set<TagKey<Fluid>> tags;
    public final FluidState state = new FluidState(this);

    @SafeVarargs
    public Fluid(TagKey<Fluid>... tags) {
        this.tags = Set.of(tags);
    }
}
