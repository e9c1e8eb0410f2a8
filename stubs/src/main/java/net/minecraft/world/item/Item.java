// Stand-in for Minecraft 1.20.1's Item (the game is not rebuilt here): durability, stack size, use
// animation and the hooks the host's actions call.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public int maxDamage;
    public int maxStackSize = 64;
    public UseAnim useAnim = UseAnim.NONE;

    public Item durability(int uses) {
        maxDamage = uses;
        maxStackSize = 1;
        return this;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return false;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return false;
    }

    public Component getName(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    public void mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
    }

    public InteractionResult useOn(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        return InteractionResult.PASS;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Any item with a use duration starts being used here; in the game the base item does so
        // only for food, and other kinds start in their own use.
        if (getUseDuration(player.m_21120_(hand)) <= 0) return InteractionResult.PASS;
        player.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
    }

    public int getUseDuration(ItemStack stack) {
        return 0;
    }
}
