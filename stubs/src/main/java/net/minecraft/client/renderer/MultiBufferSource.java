// Stand-in for Minecraft 1.20.1's MultiBufferSource (the game is not rebuilt here): an immediate source over one builder;
// endBatch moves its boxes to LevelRenderer.lines with the depth-test flag of that moment.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;

        public BufferSource(BufferBuilder builder) {
            this.builder = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return builder;
        }

        public void m_109912_(RenderType type) {
            for (LevelRenderer.Box b : builder.pending) {
                LevelRenderer.lines.add(new LevelRenderer.Box(b.box(), b.r(), b.g(), b.b(), b.a(), RenderSystem.depthTest));
            }
            builder.pending.clear();
        }
    }
}
