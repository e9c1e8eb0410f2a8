package net.selbedex.simpleenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;

class BowTest extends HostTest {
    static final Item BOW = item("bowtest_bow", new BowItem());
    static final Item SHIELD = item("bowtest_shield", new ShieldItem());
    static final Item CROSSBOW = item("bowtest_crossbow", new CrossbowItem());

    @BeforeEach
    void arm() {
        player.m_150109_().m_6836_(35, new ItemStack(Items.ARROW, 64));
    }

    // 19 ticks short of a full draw, so no random crit: speed 2.8, 6 damage a hit.
    static final double SPEED = BowItem.m_40661_(19) * 3;

    // Along a level line: yRot -90 is +X, 0 is +Z, 90 is -X.
    private AbstractArrow shoot(ItemStack bow, float yRot) {
        player.yRot = yRot;
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        tick(19);
        player.releaseUsingItem();
        return (AbstractArrow) level.entities.get(level.entities.size() - 1);
    }

    @Test
    void sniperBonusGrowsWithDistanceUpToTheCap() {
        Mob far = spawn(EntityType.PIG, 40.5, 66, 0.5), near = spawn(EntityType.PIG, 0.5, 66, 10.5), capped = spawn(EntityType.PIG, -39.5, 66, 0.5);
        shoot(enchanted(BOW, "sniper", 2), -90);
        shoot(enchanted(BOW, "sniper", 2), 0);
        shoot(enchanted(BOW, "sniper", 3), 90);
        tick(20);
        assertEquals(20 - 6 * (1 + (40 - 12) * 0.02), far.m_21223_(), 1e-3);
        assertEquals(14, near.m_21223_());
        assertEquals(20 - 6 * 1.75, capped.m_21223_(), 1e-3);
    }

    @Test
    void explosiveArrowBlastsAroundTheHitInsteadOfHitting() {
        double y = player.m_20188_() - 0.1;
        // Level 2: radius 2, damage 2; the arrow meets the struck pig's box at x 9.75.
        Mob struck = spawn(EntityType.PIG, 10.5, y, 0.5), beside = spawn(EntityType.PIG, 9.75, y, 1.5), outside = spawn(EntityType.PIG, 11.55, y, 2.3);
        AbstractArrow arrow = shoot(enchanted(BOW, "explosive_arrow", 2), -90);
        tick(5);
        assertTrue(arrow.m_213877_());
        assertEquals(20 - 2 * (1 - 0.75 / 2 * 0.75), struck.m_21223_(), 1e-4);
        assertEquals(20 - 2 * (1 - 1 / 2.0 * 0.75), beside.m_21223_(), 1e-4);
        assertEquals(20, outside.m_21223_());
        // A crossbow posts no ArrowLooseEvent; its arrow still takes the crossbow's level and blasts.
        ItemStack crossbow = enchanted(CROSSBOW, "explosive_arrow", 2);
        player.m_21008_(InteractionHand.MAIN_HAND, crossbow);
        player.f_8941_.useItem(player, level, crossbow, InteractionHand.MAIN_HAND);
        tick(25);
        player.releaseUsingItem();
        player.f_8941_.useItem(player, level, crossbow, InteractionHand.MAIN_HAND);
        tick(5);
        assertEquals(20 - 4 * (1 - 1 / 2.0 * 0.75), beside.m_21223_(), 1e-4);
    }

    // The arrow meets the defender on the 11th tick after release (arrows tick before players),
    // when the shield has been raised for the given ticks.
    private AbstractArrow shootAt(ServerPlayer defender, ItemStack bow, int raised) {
        defender.releaseUsingItem();
        AbstractArrow arrow = shoot(bow, -90);
        tick(10 - raised);
        defender.startUsingItem(InteractionHand.MAIN_HAND);
        tick(1 + raised);
        return arrow;
    }

    @Test
    void parryReflectsInsideTheWindowOffCooldownAndStripsTheShot() {
        ServerPlayer defender = server.addPlayer(UUID.randomUUID());
        defender.m_6034_(30.5, 65, 0.5);
        defender.yRot = 90;
        defender.m_21008_(InteractionHand.MAIN_HAND, enchanted(SHIELD, "parry", 1));
        List<Packet<?>> sent = level.m_7726_().sent;
        // Raised 9 ticks at the hit: past the 8-tick window, the shield only blocks and the arrow bounces off.
        assertBlocked(shootAt(defender, new ItemStack(BOW), 9));
        assertTrue(sent.isEmpty());

        ItemStack bow = enchanted(BOW, "sniper", 3).enchant(enchantment("explosive_arrow"), 3);
        AbstractArrow arrow = shootAt(defender, bow, 8);
        assertSame(defender, arrow.m_19749_());
        assertEquals(-SPEED, arrow.m_20184_().f_82479_, 1e-6);
        assertEquals(2, sent.size());
        assertEquals(20, defender.m_21223_());
        // 20 blocks from the launch: a Sniper arrow would gain 24 %, an Explosive one would blast.
        Mob pig = spawn(EntityType.PIG, 20.5, 66, 0.5);
        tick(2);
        assertEquals(14, pig.m_21223_());
        pig.m_146870_();

        // 32 ticks after the parry, inside the window but on cooldown.
        assertBlocked(shootAt(defender, new ItemStack(BOW), 8));
        assertEquals(2, sent.size());
    }

    private void assertBlocked(AbstractArrow arrow) {
        assertSame(player, arrow.m_19749_());
        assertEquals(-SPEED / 10, arrow.m_20184_().f_82479_, 1e-6);
    }
}
