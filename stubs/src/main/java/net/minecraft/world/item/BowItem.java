// Stand-in for Minecraft 1.20.1's BowItem (the game is not rebuilt here): drawing and the release host
// action (ArrowLooseEvent, then an arrow shot along the look vector).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class BowItem extends Item {
    public BowItem() {
        durability(384);
        useAnim = UseAnim.BOW;
    }

    public static float m_40661_(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player)) return;
        Inventory inventory = player.m_150109_();
        int ammo = -1;
        // Only plain arrows count, taken in slot order, unlike the game, which checks the held
        // hands first and takes any arrow kind.
        for (int i = 0; i < inventory.m_6643_() && ammo < 0; i++) if (inventory.m_8020_(i).m_150930_(Items.ARROW)) ammo = i;
        boolean creative = player.m_7500_();
        ArrowLooseEvent event = MinecraftForge.EVENT_BUS.post(new ArrowLooseEvent(player, bow, level, getUseDuration(bow) - timeLeft, creative || ammo >= 0));
        if (event.isCanceled() || event.getCharge() < 0 || (ammo < 0 && !creative)) return;
        float power = m_40661_(event.getCharge());
        if (power < 0.1F) return;
        if (!level.f_46443_) {
            Arrow arrow = new Arrow(level, player);
            Vec3 look = player.m_20154_();
            arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, power * 3.0F, 0.0F);
            arrow.m_36762_(power == 1.0F);
            bow.m_41622_(1, player, p -> p.m_21190_(p.m_7655_()));
            level.m_7967_(arrow);
        }
        // Infinity is ignored here, unlike the game, where it keeps plain arrows.
        if (!creative) inventory.m_8020_(ammo).m_41774_(1);
    }
}
