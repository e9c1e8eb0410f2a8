// Stand-in for Minecraft 1.20.1's Entity (the game is not rebuilt here): position, motion, rotation, a box
// from its type's size, flags, fluid contact, persistent data and a block-only ray pick. A tick moves it by its motion.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final EntityType<?> type;
    public Level level;
    public UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public Vec3 motion = new Vec3(0, 0, 0);
    public float yRot, xRot, eyeHeight;
    public boolean removed, onGround, shiftKeyDown, invisible;
    public int fireTicks, airSupply = 300;
    public float f_19789_;
    public boolean f_19812_, f_19864_;
    /**
     * This stub seeds the random source with 0, so every entity draws the same sequence, unlike
     * Minecraft's unseeded one.
     */
    private final RandomSource random = RandomSource.create(0L);
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        eyeHeight = type.height * 0.85F;
    }

    /**
     * This stub's tick only adds motion to the position, with no collision, gravity or base-tick
     * work as in Minecraft.
     */
    public void tick() {
        if (motion.m_82556_() > 0) m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + eyeHeight;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20206_() {
        return type.height;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /**
     * partialTicks is ignored here and the ray starts at the current eye position, where Minecraft
     * interpolates both eye and view.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean hitFluids) {
        Vec3 eye = new Vec3(x, m_20188_(), z);
        return level.clip(eye, eye.add(m_20154_().m_82490_(distance)), hitFluids);
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20145_() {
        return invisible;
    }

    /**
     * This stub tests the box against fluid tags on every call, ignoring fluid height, while
     * Minecraft returns a flag updated once per tick.
     */
    public boolean m_20069_() {
        return touches(FluidTags.f_13131_);
    }

    public boolean m_20077_() {
        return touches(FluidTags.f_13132_);
    }

    private boolean touches(TagKey<Fluid> tag) {
        AABB box = m_20191_();
        for (int bx = (int) Math.floor(box.minX); bx < box.maxX; bx++)
            for (int by = (int) Math.floor(box.minY); by < box.maxY; by++)
                for (int bz = (int) Math.floor(box.minZ); bz < box.maxZ; bz++)
                    if (level.m_6425_(new BlockPos(bx, by, bz)).m_205070_(tag)) return true;
        return false;
    }

    public void m_20095_() {
        fireTicks = 0;
    }

    public void m_7311_(int ticks) {
        fireTicks = ticks;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel server ? server.server : null;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }
}
