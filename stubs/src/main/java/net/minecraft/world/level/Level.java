// Stand-in for Minecraft 1.20.1's Level (the game is not rebuilt here): block states by position (air
// elsewhere), entities, game time, rules, border and recipes; sounds, particles and level events are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    public final GameRules rules = new GameRules();
    public final WorldBorder border = new WorldBorder();
    public final RecipeManager recipes = new RecipeManager();
    public int minBuildHeight = -64;
    public int maxBuildHeight = 320;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<int[]> levelEvents = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) if (!entity.m_213877_() && !(entity instanceof Player)) entity.tick();
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * Samples the ray every 0.01 blocks and stops at the first non-air cell as if it were a full
     * cube, whereas the game traces the ray exactly against each block's shape.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, boolean hitFluids) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.01);
        BlockPos prev = null;
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vec3 at = from.m_82520_(dx * t, dy * t, dz * t);
            BlockPos pos = BlockPos.containing(at.f_82479_, at.f_82480_, at.f_82481_);
            if (pos.equals(prev)) continue;
            BlockState state = m_8055_(pos);
            if (!state.m_60795_() && (hitFluids || !(state.m_60734_() instanceof LiquidBlock))) {
                Direction face = prev == null ? Direction.m_122366_(-dx, -dy, -dz)
                        : Direction.m_122366_(prev.getX() - pos.getX(), prev.getY() - pos.getY(), prev.getZ() - pos.getZ());
                return new BlockHitResult(at, face, pos, prev == null);
            }
            prev = pos;
        }
        return BlockHitResult.miss(to, Direction.m_122366_(dx, dy, dz), BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60734_() instanceof LiquidBlock liquid ? liquid.fluid.state : Fluids.EMPTY.state;
    }

    /**
     * Makes a new BlockEntity on each call, whereas the game returns the one stored at the
     * position.
     */
    public BlockEntity m_7702_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.m_155947_() ? new BlockEntity(state) : null;
    }

    /**
     * The flags are ignored, so no neighbour updates or client sync follow a change, unlike the
     * game.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos) || m_8055_(pos) == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.getY() >= minBuildHeight && pos.getY() < maxBuildHeight;
    }

    public int m_151558_() {
        return maxBuildHeight;
    }

    public WorldBorder m_6857_() {
        return border;
    }

    /**
     * Checks only the world border, whereas the game's server level also applies spawn protection.
     */
    public boolean m_7966_(Player player, BlockPos pos) {
        return border.m_61937_(pos);
    }

    public long m_46467_() {
        return gameTime;
    }

    public GameRules m_46469_() {
        return rules;
    }

    /**
     * Empty here, whereas the game notifies clients of the changed block.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new int[] {type, pos.getX(), pos.getY(), pos.getZ(), data});
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> !entity.m_5833_());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    /**
     * Records only the sound, whereas the game plays it to nearby players.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }
}
