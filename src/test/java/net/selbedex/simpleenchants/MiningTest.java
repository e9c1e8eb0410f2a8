/*
 * Tests the mod's mining enchantments by breaking blocks as the player in a HostTest world. It
 * then checks the level's block map, dropped item entities, experience orbs, player experience and
 * tool damage. Helpers place an enchanted tool with MAIN_HAND, break a position, count blocks and
 * list drops; each test builds ore rows, ten-log trunks on dirt or a stone box, then compares
 * exact counts. Later tests check that a break cancelled by another listener blocks every effect.
 * Others check that a wrong tool limits timber and vein miner to the origin, and that the effects'
 * own extra breaks do not trigger greed or fragility again.
 */
package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.neoforged.bus.api.EventPriority;

class MiningTest extends HostTest {
    /**
     * Registered here with requiresTool, unlike OAK_LOG, which only sets a hardness. The
     * wrong-tool test tries to fell it with a wooden pickaxe.
     */
    private static final Block HARD_LOG = block("mining_hard_log",
            new Block().requiresTool(0).tag(BlockTags.f_13106_, BlockTags.MINEABLE_WITH_AXE));

    /**
     * Takes enchantment names and levels in alternating pairs, such as ("timber", 1, "replant",
     * 1). An odd count or wrong types fail with an index or cast exception. The stack is returned
     * so tests can check its damage after the break.
     */
    private ItemStack hold(Item item, Object... enchantments) {
        ItemStack stack = new ItemStack(item);
        for (int i = 0; i < enchantments.length; i += 2)
            stack.enchant(enchantment((String) enchantments[i]), (Integer) enchantments[i + 1]);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private ItemStack pickaxe(Object... enchantments) {
        return hold(new PickaxeItem(Tiers.IRON), enchantments);
    }

    /**
     * Returns the result of the player's f_8941_.m_9280_ for the position; the cancel test expects
     * false from it.
     */
    private boolean mine(int x, int y, int z) {
        return player.f_8941_.m_9280_(new BlockPos(x, y, z));
    }

    /**
     * Counts every matching state in the level's whole block map, not just the area a test set up.
     */
    private long count(Block block) {
        return level.blocks.values().stream().filter(state -> state.m_60713_(block)).count();
    }

    /**
     * Lists the item of every ItemEntity in the level. Drops from all earlier breaks in the same
     * test add up here.
     */
    private List<Item> drops() {
        return level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
    }

    /**
     * Puts dirt at y 63 and a ten-block column of the log from y 64 to 73 at (at, at), so a full
     * fell gives 10 drops.
     */
    private void trunk(int at, Block log) {
        level.setBlock(new BlockPos(at, 63, at), Blocks.DIRT.m_49966_());
        fill(log, at, 64, at, at, 73, at);
    }

    @Test
    void autoSmeltDropsTheIngotWithExperienceAndLeavesUnsmeltableDrops() {
        // With a multiplier of 5.0, the recipe's 0.7 experience yields orbs worth 3 in total.
        // Stone has no smelting recipe, so it drops as itself.
        gameplay("autoSmelt.experienceMultiplier", 5.0);
        pickaxe("auto_smelt", 1);
        level.setBlock(new BlockPos(0, 64, 0), IRON_ORE.m_49966_());
        level.setBlock(new BlockPos(2, 64, 0), STONE.m_49966_());
        mine(0, 64, 0);
        mine(2, 64, 0);
        assertEquals(List.of(IRON_INGOT, STONE.asItem()), drops());
        assertEquals(3, level.entities.stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).value).sum());
    }

    @Test
    void veinMinerBreaksSixteenOfTheVeinAndOneWhenSneaking() {
        pickaxe("vein_miner", 1);
        // Builds a row of 20 alternating ores. Breaking x = 0 leaves 4, so 16 blocks are broken
        // and 16 items drop. Sneaking then breaks only x = 16, which leaves 3.
        for (int x = 0; x < 20; x++) level.setBlock(new BlockPos(x, 64, 0), (x % 2 == 0 ? IRON_ORE : DEEPSLATE_IRON_ORE).m_49966_());
        mine(0, 64, 0);
        assertEquals(4, count(IRON_ORE) + count(DEEPSLATE_IRON_ORE));
        assertEquals(16, drops().size());
        player.shiftKeyDown = true;
        mine(16, 64, 0);
        assertEquals(3, count(IRON_ORE) + count(DEEPSLATE_IRON_ORE));
    }

    @Test
    void timberFellsTheTrunk() {
        hold(new AxeItem(Tiers.IRON), "timber", 1);
        // The ten-log trunk at 2 is fully felled from its lowest log, giving 0 logs left and 10
        // drops.
        trunk(2, OAK_LOG);
        mine(2, 64, 2);
        assertEquals(0, count(OAK_LOG));
        assertEquals(10, drops().size());
    }

    @Test
    void replantPlantsOneSaplingAtTheLowestLogOnlyWithOneInTheInventory() {
        hold(new AxeItem(Tiers.IRON), "timber", 1, "replant", 1);
        // Two saplings go into the inventory; replant uses one and leaves 1 in slot 1.
        player.m_150109_().m_36054_(new ItemStack(OAK_SAPLING.asItem(), 2));
        trunk(2, OAK_LOG);
        mine(2, 64, 2);
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(OAK_SAPLING));
        assertEquals(1, player.m_150109_().m_8020_(1).m_41613_());
        // Slot 1 is then overwritten with ItemStack.f_41583_. The second trunk checks that no
        // sapling appears at its base.
        player.m_150109_().m_6836_(1, ItemStack.f_41583_);
        trunk(5, OAK_LOG);
        mine(5, 64, 5);
        assertTrue(level.m_46859_(new BlockPos(5, 64, 5)));
    }

    @Test
    void excavationTakesTheThreeByThreeByTwoUnderTheTopFaceButNotTheOre() {
        pickaxe("excavation", 2);
        // 75 stone positions, minus one replaced by ore, gives 74 stone. Breaking from above
        // clears the 3 × 3 × 2 block at y 63 to 64 around the origin: 18 positions, minus the ore
        // at (1, 64, 1), so 17 stone are gone.
        fill(STONE, -2, 62, -2, 2, 64, 2);
        level.setBlock(new BlockPos(1, 64, 1), IRON_ORE.m_49966_());
        // An xRot of 90 is what makes the top face the one being broken.
        player.xRot = 90;
        mine(0, 64, 0);
        for (int x = -1; x <= 1; x++)
            for (int y = 63; y <= 64; y++)
                for (int z = -1; z <= 1; z++)
                    assertEquals(x == 1 && y == 64 && z == 1, !level.m_46859_(new BlockPos(x, y, z)));
        assertEquals(74 - 17, count(STONE));
    }

    @Test
    void greedGivesTwoExperienceForAnOreAtLevelTwo() {
        // Greed at level 2 gives 2 experience for the one ore.
        pickaxe("greed", 2);
        level.setBlock(new BlockPos(0, 64, 0), IRON_ORE.m_49966_());
        mine(0, 64, 0);
        assertEquals(2, player.totalExperience);
    }

    @Test
    void fragilityCostsTheLevelOnTopOfTheBreak() {
        // Damage of 3 is 1 for the break plus 2 for curse_fragility at level 2.
        ItemStack tool = pickaxe("curse_fragility", 2);
        level.setBlock(new BlockPos(0, 64, 0), STONE.m_49966_());
        mine(0, 64, 0);
        assertEquals(3, tool.getDamageValue());
    }

    @Test
    void clumsinessDropsTheToolAfterTheNextTick() {
        // A drop chance of 1.0 per level at level 1 makes the drop certain, so only its timing is
        // tested.
        gameplay("curseClumsiness.dropChancePerLevel", 1.0);
        ItemStack tool = pickaxe("curse_clumsiness", 1);
        level.setBlock(new BlockPos(0, 64, 0), STONE.m_49966_());
        mine(0, 64, 0);
        assertSame(tool, player.m_21205_());
        // The tool is still in hand right after the break and only leaves after one tick. It then
        // lies on the ground with a pickupDelay of 60.
        tick(1);
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(level.entities.stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem() == tool && i.pickupDelay == 60));
    }

    @Test
    void aBreakCancelledElsewhereStopsEveryEffect() {
        gameplay("curseClumsiness.dropChancePerLevel", 1.0);
        // All five effects sit on one tool over three ores. The HIGHEST-priority listener cancels
        // the break and is unregistered in finally, so later tests do not inherit it.
        ItemStack tool = pickaxe("vein_miner", 1, "auto_smelt", 1, "greed", 2, "curse_fragility", 1, "curse_clumsiness", 1);
        fill(IRON_ORE, 0, 64, 0, 2, 64, 0);
        Consumer<BlockEvent.BreakEvent> protection = event -> event.setCanceled(true);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, BlockEvent.BreakEvent.class, protection);
        try {
            assertFalse(mine(0, 64, 0));
            // The tick gives the clumsiness drop its chance to run, so the later checks cover that
            // effect too.
            tick(1);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(protection);
        }
        assertEquals(3, count(IRON_ORE));
        assertEquals(List.of(), drops());
        // Experience and damage are both never negative here, so a sum of 0 means neither changed.
        assertEquals(0, player.totalExperience + tool.getDamageValue());
        assertSame(tool, player.m_21205_());
    }

    @Test
    void aWrongToolBreaksOnlyTheOriginForTimberAndVeinMiner() {
        // A wooden pickaxe carries both timber and vein miner. Each break still succeeds, but only
        // at its origin: 10 logs leave 9, and 3 ores leave 2.
        hold(new PickaxeItem(Tiers.WOOD), "timber", 1, "vein_miner", 1);
        trunk(2, HARD_LOG);
        fill(IRON_ORE, 0, 64, 0, 2, 64, 0);
        assertTrue(mine(2, 64, 2) && mine(0, 64, 0));
        assertTrue(level.m_46859_(new BlockPos(2, 64, 2)) && level.m_46859_(new BlockPos(0, 64, 0)));
        assertEquals(9, count(HARD_LOG));
        assertEquals(2, count(IRON_ORE));
    }

    @Test
    void nestedBreaksDoNotReenterTheHandler() {
        // Vein miner breaks all three ores, but greed gives 2 experience only once. Damage is 3
        // for the three breaks plus 1 for fragility applied once, so the effect's extra breaks do
        // not rerun these effects.
        ItemStack tool = pickaxe("vein_miner", 1, "greed", 2, "curse_fragility", 1);
        fill(IRON_ORE, 0, 64, 0, 2, 64, 0);
        mine(0, 64, 0);
        assertEquals(0, count(IRON_ORE));
        assertEquals(2, player.totalExperience);
        assertEquals(3 + 1, tool.getDamageValue());
    }
}
