// Stand-in for Minecraft 1.20.1's RenderStateShard (the game is not rebuilt here): the named render-state shards, as markers.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public abstract class RenderStateShard {
    protected static final ShaderStateShard f_173095_ = new ShaderStateShard();
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard();
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard();
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard();
    protected static final CullStateShard f_110110_ = new CullStateShard();
    protected static final OutputStateShard f_110123_ = new OutputStateShard();

    /**
     * These are empty markers here; the game's shards carry a name and setup and clear actions.
     */
    public static class ShaderStateShard {
    }

    public static class LineStateShard {
        public final OptionalDouble width;

        public LineStateShard(OptionalDouble width) {
            this.width = width;
        }
    }

    public static class TransparencyStateShard {
    }

    public static class DepthTestStateShard {
    }

    public static class WriteMaskStateShard {
    }

    public static class CullStateShard {
    }

    public static class OutputStateShard {
    }
}
