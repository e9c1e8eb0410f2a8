// Stand-in for Minecraft 1.20.1's Player (the game is not rebuilt here): inventory, abilities, food, cooldowns,
// experience, stats and game mode; the attack and tick host actions, death drops and item tossing.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    public final Inventory inventory = new Inventory(this);
    public final Abilities abilities = new Abilities();
    public final FoodData foodData = new FoodData();
    public final ItemCooldowns cooldowns = new ItemCooldowns();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public int totalExperience;
    public GameType gameType = GameType.SURVIVAL;

    public Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        eyeHeight = 1.62F;
        for (Attribute attribute : new Attribute[] {ForgeMod.BLOCK_REACH.get(), ForgeMod.ENTITY_REACH.get(), ForgeMod.STEP_HEIGHT_ADDITION.get()})
            attributes.put(attribute, new AttributeInstance(attribute));
    }

    public void setGameMode(GameType type) {
        gameType = type;
        abilities.f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Damage here is just the attack-damage attribute, with none of Minecraft's critical, sweep,
     * knockback or enchantment bonus, and only the enchantments' post-hurt hooks run.
     */
    public void m_5706_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (!target.m_6469_(m_269291_().playerAttack(this), damage)) return;
        for (EquipmentSlot slot : EquipmentSlot.values())
            EnchantmentHelper.m_44831_(m_6844_(slot)).forEach((enchantment, lvl) -> enchantment.m_7677_(this, target, lvl));
    }

    @Override
    protected void dropDeathLoot() {
        // This stub drops every stack directly, with no vanishing-curse removal and no
        // LivingDropsEvent, unlike Minecraft.
        if (level.m_46469_().m_46207_(GameRules.f_46133_)) return;
        for (List<ItemStack> slots : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            for (int i = 0; i < slots.size(); i++) {
                m_36176_(slots.get(i), true);
                slots.set(i, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.f_35974_.get(inventory.selected)
                : slot == EquipmentSlot.OFFHAND ? inventory.f_35976_.get(0) : inventory.f_35975_.get(slot.getIndex());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.getIndex(), stack);
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    public void m_6756_(int points) {
        totalExperience += points;
    }

    /**
     * This stub gives the item no throw motion and ignores includeThrowerName, whereas Minecraft
     * throws it forward and can record the thrower.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(level, x, m_20188_() - 0.3, z, stack);
        item.pickupDelay = 40;
        level.m_7967_(item);
        return item;
    }

    public boolean m_36187_(Level level, BlockPos pos, GameType type) {
        return type == GameType.SPECTATOR || type == GameType.ADVENTURE && !abilities.f_35938_;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void m_36399_(float exhaustion) {
        foodData.addExhaustion(exhaustion);
    }
}
