/*
 * Tests what a right click does with enchanted tools and blocks. hold puts the stack in the main
 * hand and click sends a use on the top face of a block through the player's f_8941_. field lays a
 * 3x3 of farmland with wheat on it, and crops counts the wheat states of one age among all the
 * level's blocks. assertDropped ticks once and then expects the hand to be empty and that same
 * stack lying in the world with a pickup delay of 60. The harvester tests count the crops, seeds,
 * item entities and tool damage after each click. The clumsiness test sets the drop chance to 1.0
 * so that every qualifying click drops the item.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class RightClickTest extends HostTest {
    /**
     * A plain block whose flag is set below, so that clicking it counts as clicking a block with a
     * block entity.
     */
    private static final Block CHEST = block("rightclick_chest", new Block());

    static {
        CHEST.hasBlockEntity = true;
    }

    private ItemStack hold(Item item, int count, String enchantment, int level) {
        ItemStack stack = new ItemStack(item, count).enchant(enchantment(enchantment), level);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private void click(ItemStack stack, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The hit point is the middle of the top face (y+1), with UP as the face.
        player.f_8941_.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(x + 0.5, y + 1, z + 0.5), Direction.UP, pos, false));
    }

    private void field(int centreAge) {
        fill(Blocks.FARMLAND, -1, 63, -1, 1, 63, 1);
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 64, z), WHEAT.m_52289_(x == 0 && z == 0 ? centreAge : 7));
    }

    private long crops(int age) {
        // States are compared with ==, so this relies on m_52289_ returning one shared state per
        // age.
        return level.blocks.values().stream().filter(state -> state == WHEAT.m_52289_(age)).count();
    }

    private void assertDropped(ItemStack stack) {
        tick(1);
        assertTrue(player.m_21205_().m_41619_());
        // The stack must be the very object that was held, not a copy.
        assertTrue(level.entities.stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem() == stack && i.pickupDelay == 60));
    }

    @Test
    void harvesterHarvestsAndReplantsTheThreeByThreeAtLevelTwo() {
        ItemStack hoe = hold(new HoeItem(Tiers.IRON), 1, "harvester", 2);
        player.m_150109_().m_36054_(new ItemStack(WHEAT_SEEDS, 20));
        field(7);
        click(hoe, 0, 64, 0);
        assertEquals(9, crops(0));
        // 20 seeds less one per replanted crop: 20 - 9 = 11.
        assertEquals(11, player.m_150109_().m_8020_(1).m_41613_());
        // One point of damage per harvested crop: 9 crops give 9.
        assertEquals(9, hoe.getDamageValue());
        assertEquals(9, level.entities.stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(WHEAT_ITEM)).count());
    }

    @Test
    void harvesterNeedsSeedsAndAMatureCentreAndKeepsToTheCropAtLevelOne() {
        ItemStack hoe = hold(new HoeItem(Tiers.IRON), 1, "harvester", 2);
        field(7);
        // There are no seeds in the inventory yet, so nothing is harvested.
        click(hoe, 0, 64, 0);
        assertEquals(9, crops(7));
        player.m_150109_().m_36054_(new ItemStack(WHEAT_SEEDS, 20));
        field(3);
        // The centre is at age 3, so although the neighbours are mature, nothing is harvested.
        click(hoe, 0, 64, 0);
        assertEquals(8, crops(7));
        // The test expects re-enchanting at level 1 to leave the hoe acting at level 1.
        hoe.enchant(enchantment("harvester"), 1);
        field(7);
        click(hoe, 0, 64, 0);
        assertEquals(8, crops(7));
        assertEquals(1, crops(0));
        // Only 1, because neither earlier click harvested anything.
        assertEquals(1, hoe.getDamageValue());
    }

    @Test
    void clumsinessDropsOnBlockEntityClicksPlacingAndTillingButNotOnAPlainClick() {
        gameplay("curseClumsiness.dropChancePerLevel", 1.0);
        ItemStack pickaxe = hold(new PickaxeItem(Tiers.IRON), 1, "curse_clumsiness", 1);
        // Looking straight up, so the use that follows hits no block; the pickaxe must stay in the
        // hand.
        player.xRot = -90;
        player.f_8941_.useItem(player, level, pickaxe, InteractionHand.MAIN_HAND);
        tick(1);
        assertSame(pickaxe, player.m_21205_());
        level.setBlock(new BlockPos(0, 64, 2), CHEST.m_49966_());
        click(pickaxe, 0, 64, 2);
        assertDropped(pickaxe);

        // A count of 2 leaves one stone after placing, and that same stack object must then be the
        // one dropped.
        ItemStack stone = hold(STONE.asItem(), 2, "curse_clumsiness", 1);
        level.setBlock(new BlockPos(2, 64, 0), STONE.m_49966_());
        click(stone, 2, 64, 0);
        assertTrue(level.m_8055_(new BlockPos(2, 65, 0)).m_60713_(STONE));
        assertDropped(stone);

        ItemStack hoe = hold(new HoeItem(Tiers.IRON), 1, "curse_clumsiness", 1);
        level.setBlock(new BlockPos(-2, 64, 0), Blocks.DIRT.m_49966_());
        click(hoe, -2, 64, 0);
        assertTrue(level.m_8055_(new BlockPos(-2, 64, 0)).m_60713_(Blocks.FARMLAND));
        assertDropped(hoe);
    }
}
