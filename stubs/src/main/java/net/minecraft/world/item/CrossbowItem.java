// Stand-in for Minecraft 1.20.1's CrossbowItem (the game is not rebuilt here): loaded with an arrow on a release
// after a full draw, shot along the look vector by the next use. As in the game, no ArrowLooseEvent is posted.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends Item {
    private static final int CHARGE_TICKS = 25;
    /**
     * Loaded crossbows are kept here by identity, not in the stack's tag as in the game, so a copy
     * of a loaded crossbow is unloaded.
     */
    private final Set<ItemStack> charged = Collections.newSetFromMap(new WeakHashMap<>());

    public CrossbowItem() {
        durability(465);
        useAnim = UseAnim.CROSSBOW;
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return CHARGE_TICKS + 3;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack crossbow = player.m_21120_(hand);
        if (!charged.remove(crossbow)) return super.use(level, player, hand);
        if (!level.f_46443_) {
            Arrow arrow = new Arrow(level, player);
            Vec3 look = player.m_20154_();
            arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 3.15F, 0.0F);
            crossbow.m_41622_(1, player, p -> p.m_21190_(hand));
            level.m_7967_(arrow);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void releaseUsing(ItemStack crossbow, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player) || getUseDuration(crossbow) - timeLeft < CHARGE_TICKS) return;
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // Only plain arrows load here, unlike the game, which also loads fireworks and other
            // arrow kinds.
            if (inventory.m_8020_(i).m_150930_(Items.ARROW)) {
                if (!player.m_7500_()) inventory.m_8020_(i).m_41774_(1);
                charged.add(crossbow);
                return;
            }
        }
    }
}
