/*
 * Picks the blocks an excavation break takes along with the block mined. hitFace finds the face
 * the player struck, and targets uses it to walk square layers of side 2r + 1 stacked away from
 * that face, up to the level's depth and the configured block limit. Every chosen position passes
 * isCandidate, which combines level checks with isMineable's tool and tag rules and Forge's
 * correct-tool check.
 */
package net.selbedex.simpleenchants.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.Tags;
import net.selbedex.simpleenchants.config.EnchantsGameplayConfig;

public final class ExcavationSelection {
    private ExcavationSelection() {
    }

    public static Direction hitFace(Player player, BlockPos pos) {
        HitResult raw = player.m_19907_(player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1F, false);
        // The ray trace face is used only when it hit the very block being broken; otherwise the
        // face is derived from the player's look vector.
        if (raw instanceof BlockHitResult hit && hit.m_82425_().equals(pos))
            return hit.m_82434_();

        Vec3 look = player.m_20154_();
        return Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_).m_122424_();
    }

    public static boolean isMineable(BlockState state, ItemStack tool) {
        // Pickaxes accept one block tag and shovels another; any other tool fails here.
        boolean suitable = tool.m_41720_() instanceof PickaxeItem && state.m_204336_(BlockTags.f_144282_)
                || tool.m_41720_() instanceof ShovelItem && state.m_204336_(BlockTags.f_144283_);
        // Ores, glass, glass panes, the f_13106_ tag and any block whose class simple name
        // contains Glass are excluded even when the tool suits them.
        return suitable
                && !state.m_204336_(Tags.Blocks.ORES)
                && !state.m_204336_(BlockTags.f_13106_)
                && !state.m_204336_(Tags.Blocks.GLASS)
                && !state.m_204336_(Tags.Blocks.GLASS_PANES)
                && !state.m_60734_().getClass().getSimpleName().contains("Glass");
    }

    public static List<BlockPos> targets(Level level, Player player, ItemStack tool, BlockPos center, Direction face,
            int enchantmentLevel) {
        // An empty list means nothing is selected; the center block itself must qualify, or no
        // blocks are returned.
        if (enchantmentLevel <= 0 || player.m_6144_() || !player.m_6084_()
                || player.m_5833_() || !player.m_150110_().f_35938_
                || !isCandidate(level, player, tool, center))
            return List.of();

        int radius = EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_RADIUS);
        int depth = EnchantsGameplayConfig.excavationDepth(enchantmentLevel);
        // Example: radius 1 and depth 2 visit at most 9 + 9 = 18 positions, and every loop stops
        // once the limit is reached.
        int limit = EnchantsGameplayConfig.value(EnchantsGameplayConfig.EXCAVATION_MAX_BLOCKS);
        List<BlockPos> result = new ArrayList<>();

        // Each layer lies parallel to the hit face and steps away from it into the terrain.
        for (int layer = 0; layer < depth && result.size() < limit; layer++) {
            BlockPos layerCenter = center.m_5484_(face.m_122424_(), layer);
            add(level, player, tool, layerCenter, result, limit);
            for (int first = -radius; first <= radius && result.size() < limit; first++) {
                for (int second = -radius; second <= radius && result.size() < limit; second++) {
                    // The layer center was already added above, so the zero offset is skipped to
                    // avoid adding it twice.
                    if (first == 0 && second == 0)
                        continue;

                    // The two offsets span the plane perpendicular to the face's axis; a face on
                    // the Y axis spreads over X and Z.
                    BlockPos target = switch (face.m_122434_()) {
                        case X -> layerCenter.m_7918_(0, first, second);
                        case Y -> layerCenter.m_7918_(first, 0, second);
                        case Z -> layerCenter.m_7918_(first, second, 0);
                    };
                    add(level, player, tool, target, result, limit);
                }
            }
        }
        return result;
    }

    private static void add(Level level, Player player, ItemStack tool, BlockPos pos,
            List<BlockPos> result, int limit) {
        // Rechecking the limit here keeps the layer-center add, which runs outside the inner loop
        // checks, from going past it.
        if (result.size() < limit && isCandidate(level, player, tool, pos))
            result.add(pos);
    }

    private static boolean isCandidate(Level level, Player player, ItemStack tool, BlockPos pos) {
        // Positions failing either level check are rejected before their block state is read.
        if (!level.m_46749_(pos) || !level.m_6857_().m_61937_(pos))
            return false;
        BlockState state = level.m_8055_(pos);
        // The state must fail m_60795_, have a non-negative m_60800_ value, suit the tool and give
        // drops with the player's held tool.
        return !state.m_60795_()
                && state.m_60800_(level, pos) >= 0F
                && isMineable(state, tool)
                && ForgeHooks.isCorrectToolForDrops(state, player);
    }
}
