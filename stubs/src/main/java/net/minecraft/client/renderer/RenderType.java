// Stand-in for Minecraft 1.20.1's RenderType (the game is not rebuilt here): a named render type; the composite-state
// builder takes the shards and keeps nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    public final String name;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setup, Runnable clear) {
        this.name = name;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // The composite state is dropped and both actions are empty, unlike the game, where the
        // state's shards set up and clear GL state around each draw.
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { });
    }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110673_(LineStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110663_(DepthTestStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110661_(CullStateShard shard) {
                return this;
            }

            public CompositeStateBuilder m_110675_(OutputStateShard shard) {
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
