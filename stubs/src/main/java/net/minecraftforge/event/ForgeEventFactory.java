// Stand-in for Forge 47's ForgeEventFactory (Forge is not rebuilt here): the destroy-item hook, which posts
// nothing anyone listens to here.
package net.minecraftforge.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ForgeEventFactory {
    public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {
    }
}
