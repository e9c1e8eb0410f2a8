/*
 * Tests that equip enchanted or cursed gear on the inherited player, run the game for a few ticks
 * with tick(n), and then check motion, effects, attribute values and modifier sums. Several tests
 * then empty the slot or swap the piece and tick again, to show that the enchantment's effect is
 * taken back or replaced rather than left behind. wade holds the shared setup and checks for the
 * two fluid-walking boots, and modifiers sums modifier amounts. The last test does not use tick;
 * it sets the client singleton's level and player and drives Minecraft.m_91087_().tick() itself.
 */
package net.selbedex.simpleenchants;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;

class PlayerTickTest extends HostTest {
    /**
     * One item per armour slot, shared by every test; only the stacks made from them carry
     * enchantments.
     */
    static final ArmorItem HELMET = new ArmorItem(HEAD), CHESTPLATE = new ArmorItem(CHEST), BOOTS = new ArmorItem(FEET);

    @Test
    void magnetismPullsItemsAndOrbsInRange() {
        player.m_8061_(CHEST, enchanted(CHESTPLATE, "magnetism", 1));
        // Measured from the column x=0.5, z=0.5, item is 3 blocks out on +x, dropped 4 out on -x,
        // far 6 out on +z and the orb 3 out on -z. The asserts expect the two at 3 blocks to move
        // back toward that column and far to stay put, so the level-1 pull reaches 3 blocks but
        // not 6.
        ItemEntity item = new ItemEntity(level, 3.5, 65, 0.5, new ItemStack(RAW_IRON));
        ItemEntity dropped = new ItemEntity(level, -3.5, 65, 0.5, new ItemStack(RAW_IRON));
        ItemEntity far = new ItemEntity(level, 0.5, 65, 6.5, new ItemStack(RAW_IRON));
        ExperienceOrb orb = new ExperienceOrb(level, 0.5, 65, -2.5, 3);
        dropped.m_32010_(40);
        level.m_7967_(item);
        level.m_7967_(dropped);
        level.m_7967_(far);
        level.m_7967_(orb);
        // One tick is enough for the pull to show up in the motion vectors.
        tick(1);
        assertTrue(item.m_20184_().f_82479_ < 0);
        assertTrue(orb.m_20184_().f_82481_ > 0);
        assertEquals(0, far.m_20184_().m_82556_());
        // A dropped item keeps its pickup delay and stays where it fell until the delay runs out.
        assertEquals(0, dropped.m_20184_().m_82556_());
        // The 40 set above, less the one tick that ran, so the delay still counts down.
        assertEquals(39, dropped.pickupDelay);
    }

    @Test
    void helmetGivesGlowingInRangeAndNightVision() {
        // Both enchantments go on one helmet stack, so a single slot has to supply both results.
        player.m_8061_(HEAD, enchanted(HELMET, "glowing_sight", 1).enchant(enchantment("night_vision"), 1));
        // The pigs are 7.5 and 11.5 blocks east of x=0.5, and only the nearer one is expected to
        // get the effect, so the level-1 radius falls between the two.
        Mob near = spawn(EntityType.PIG, 8, 65, 0.5), far = spawn(EntityType.PIG, 12, 65, 0.5);
        tick(40);
        assertNotNull(near.m_21124_(MobEffects.f_19619_));
        assertNull(far.m_21124_(MobEffects.f_19619_));
        // Kept above the 200 ticks under which the client makes Night Vision flicker.
        assertTrue(player.m_21124_(MobEffects.f_19611_).m_19557_() > 200);
    }

    @Test
    void bootsSetStepHeightSpeedAndJumpBoost() {
        // Read once before equipping, then reread after each change, so every later assert sees
        // the same attribute instance updated in place.
        AttributeInstance step = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        player.m_8061_(FEET, enchanted(BOOTS, "step_up", 1).enchant(enchantment("swiftness"), 2).enchant(enchantment("leap"), 2));
        tick(40);
        // Level 1 gives 0.5 here and level 2 gives 1.0625 below, so the step does not scale
        // linearly with level.
        assertEquals(0.5, step.m_22135_());
        assertEquals(0.04, modifiers(Attributes.f_22279_), 1e-9);
        // After 40 ticks there is still exactly one modifier, so each tick replaces the swiftness
        // modifier instead of stacking another copy.
        assertEquals(1, player.m_21051_(Attributes.f_22279_).getModifiers().size());
        // The leap level of 2 reads back as 1 here.
        assertEquals(1, player.m_21124_(MobEffects.f_19603_).m_19564_());
        player.m_8061_(FEET, ItemStack.f_41583_);
        // A single tick after the boots come off is enough for every boot effect to be gone.
        tick(1);
        assertEquals(0, step.m_22135_());
        assertEquals(0, modifiers(Attributes.f_22279_));
        player.m_8061_(FEET, enchanted(BOOTS, "step_up", 2));
        tick(1);
        assertEquals(1.0625, step.m_22135_());
    }

    @Test
    void waterWalkerLiftsToSurfaceAndRestoresAir() {
        wade(Blocks.WATER, "water_walker");
        assertEquals(player.m_6062_(), player.airSupply);
    }

    @Test
    void magmaWalkerLiftsOnLavaAndPutsFireOut() {
        wade(Blocks.LAVA, "magma_walker");
        assertEquals(0, player.fireTicks);
    }

    @Test
    void reachTakesMainHandFirstThenOffHand() {
        player.m_8061_(MAINHAND, enchanted(IRON_INGOT, "reach", 2));
        player.m_8061_(OFFHAND, enchanted(IRON_INGOT, "reach", 1));
        tick(1);
        // 5.5 comes from the main-hand level 2. The off-hand level 1 is not added to it, because
        // once the main hand is emptied the value drops to 5.0 and not lower.
        assertEquals(5.5, player.m_21133_(ForgeMod.BLOCK_REACH.get()));
        assertEquals(4.0, player.m_21133_(ForgeMod.ENTITY_REACH.get()));
        player.m_8061_(MAINHAND, ItemStack.f_41583_);
        tick(1);
        assertEquals(5.0, player.m_21133_(ForgeMod.BLOCK_REACH.get()));
    }

    @Test
    void cursesFollowCursedPieceCount() {
        // The boots sit in the off hand and the ingot in the main hand, yet the test counts three
        // cursed pieces, so held items count as well as worn ones.
        player.m_8061_(HEAD, cursed(HELMET));
        player.m_8061_(MAINHAND, cursed(IRON_INGOT));
        player.m_8061_(OFFHAND, cursed(BOOTS));
        tick(2);
        // Three pieces give -0.03 on f_22279_, -6 and -2 on the two armour attributes, and
        // amplifier 1 on the effect.
        assertEquals(-0.03, modifiers(Attributes.f_22279_), 1e-9);
        assertEquals(1, player.m_21124_(MobEffects.f_19612_).m_19564_());
        assertEquals(-6, modifiers(Attributes.f_22284_));
        assertEquals(-2, modifiers(Attributes.f_22285_));
        player.m_8061_(HEAD, ItemStack.f_41583_);
        player.m_8061_(MAINHAND, ItemStack.f_41583_);
        tick(1);
        // Only the off-hand boots are still cursed, and the test expects every penalty and the
        // effect to be gone.
        assertEquals(0, modifiers(Attributes.f_22279_) + modifiers(Attributes.f_22284_) + modifiers(Attributes.f_22285_));
        assertNull(player.m_21124_(MobEffects.f_19612_));
        // Hunger from another source, such as rotten flesh, is not the curse's to take away.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 600, 0, false, true, true));
        tick(1);
        assertNotNull(player.m_21124_(MobEffects.f_19612_));
    }

    @Test
    void localPlayerWalksOnWaterOnlyAfterStandingOnGround() {
        ClientLevel world = new ClientLevel();
        LocalPlayer local = new LocalPlayer(world, UUID.randomUUID());
        // The client tick below only posts events, so the world and player are placed on the
        // singleton before it runs.
        Minecraft.m_91087_().f_91073_ = world;
        Minecraft.m_91087_().f_91074_ = local;
        local.m_8061_(FEET, enchanted(BOOTS, "water_walker", 1));
        world.setBlock(new BlockPos(0, 64, 0), STONE.m_49966_());
        // A stone block at z=0 to stand on, and a water column two blocks south whose top face is
        // at y=65.
        for (int y = 62; y <= 64; y++) world.setBlock(new BlockPos(0, y, 2), Blocks.WATER.m_49966_());
        local.m_6034_(0.5, 64.7, 2.5);
        Minecraft.m_91087_().tick();
        // The player has not yet stood on ground, so they are left at 64.7 inside the water's top
        // block.
        assertEquals(64.7, local.m_20186_());
        // Standing on top of the stone for one tick is what arms the water walking.
        local.m_6034_(0.5, 65, 0.5);
        Minecraft.m_91087_().tick();
        local.m_6034_(0.5, 64.7, 2.5);
        local.m_20334_(0, -0.2, 0);
        Minecraft.m_91087_().tick();
        // Back over the water and falling, the player is now lifted to its top face and the fall
        // is stopped.
        assertEquals(65, local.m_20186_());
        assertEquals(0, local.m_20184_().f_82480_);
    }

    /**
     * The fluid fills y 61 to 64 in the player's column, so its top face is at y=65. Starting at
     * 62.5 and sinking at -0.3, the player must be lifted 2.5 blocks in a single tick, with the
     * fall stopped. Air is set to 10 and fire to 100 so that the callers can check they are
     * restored or cleared.
     */
    private void wade(Block fluid, String enchant) {
        fill(fluid, 0, 61, 0, 0, 64, 0);
        player.m_8061_(FEET, enchanted(BOOTS, enchant, 1));
        player.m_6034_(0.5, 62.5, 0.5);
        player.m_20334_(0, -0.3, 0);
        player.m_20301_(10);
        player.m_7311_(100);
        tick(1);
        assertEquals(65, player.m_20186_());
        assertEquals(0, player.m_20184_().f_82480_);
        assertTrue(player.onGround);
    }

    private static ItemStack cursed(net.minecraft.world.item.Item item) {
        return enchanted(item, "curse_burden", 1).enchant(enchantment("curse_hunger"), 1)
                .enchant(enchantment("curse_vulnerability"), 1);
    }

    /**
     * Only modifier amounts are summed, not the base value, so an attribute with no modifiers
     * reads 0.
     */
    private double modifiers(Attribute attribute) {
        return player.m_21051_(attribute).getModifiers().stream().mapToDouble(AttributeModifier::getAmount).sum();
    }
}
