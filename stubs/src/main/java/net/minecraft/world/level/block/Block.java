// Stand-in for Minecraft 1.20.1's Block (the game is not rebuilt here): hardness, required tool tier, tags,
// its loot (itself unless the world builder gives drops), experience and the break hooks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    public float hardness = 1.5F;
    public int requiredTier = -1;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    public List<ItemStack> drops;
    public int experience;
    public boolean hasBlockEntity;
    public boolean isAir;
    public Block stripped;
    protected BlockState defaultState = new BlockState(this, 0);

    @SafeVarargs
    public final Block tag(TagKey<Block>... tags) {
        Collections.addAll(this.tags, tags);
        return this;
    }

    public Block drops(ItemStack... drops) {
        this.drops = List.of(drops);
        return this;
    }

    public Block hardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    public Block requiresTool(int tier) {
        requiredTier = tier;
        return this;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public Item asItem() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) if (item instanceof BlockItem b && b.m_40614_() == this) return item;
        return null;
    }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public List<ItemStack> loot(BlockState state) {
        List<ItemStack> out = new ArrayList<>();
        if (drops != null) for (ItemStack drop : drops) out.add(drop.m_41777_());
        else if (asItem() != null) out.add(new ItemStack(asItem()));
        return out;
    }

    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        Item item = asItem();
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    public void m_6786_(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    /**
     * Spawns a single orb, without the game's doTileDrops check or its split into several orbs.
     */
    public void m_49805_(ServerLevel level, BlockPos pos, int amount) {
        if (amount > 0) level.m_7967_(new ExperienceOrb(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, amount));
    }

    /**
     * The game also checks the doTileDrops rule and scatters the item randomly within the block,
     * whereas here it lands at the centre.
     */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        item.pickupDelay = 10;
        level.m_7967_(item);
    }

    /**
     * Ignores the breaker, the tool and the block entity and reads no loot table, so fortune and
     * silk touch change nothing, unlike the game.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        return state.m_60734_().loot(state);
    }

    public static int m_49956_(BlockState state) {
        return state == null ? 0 : state.id;
    }
}
