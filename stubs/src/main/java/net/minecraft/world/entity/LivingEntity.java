// Stand-in for Minecraft 1.20.1's LivingEntity (the game is not rebuilt here): health, attributes, effects,
// equipment, item use (shields, bows) and the hurt, death, fall and tick host actions that post Forge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public float health;
    public final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public ItemStack useItem = ItemStack.f_41583_;
    public InteractionHand useHand = InteractionHand.MAIN_HAND;
    public int useTicks;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        for (Attribute attribute : new Attribute[] {Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22284_, Attributes.f_22285_})
            attributes.put(attribute, new AttributeInstance(attribute));
        health = m_21233_();
    }

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)).isCanceled()) return;
        for (MobEffectInstance effect : new ArrayList<>(effects.values()))
            if (!effect.tick(this) && effects.get(effect.getEffect()) == effect) effects.remove(effect.getEffect());
        if (m_6117_()) useTicks++;
        super.tick();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, this stub posts no LivingAttackEvent, has no invulnerability window
        // after a hit, and takes nothing off for armour or effects; only LivingHurtEvent can
        // change the amount.
        if (level.f_46443_ || !m_6084_()) return false;
        if (amount > 0 && m_21275_(source)) return false;
        LivingHurtEvent event = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount));
        if (event.isCanceled()) return false;
        health = Math.max(0, health - Math.max(0, event.getAmount()));
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            dropDeathLoot();
            m_146870_();
        }
        return true;
    }

    protected void dropDeathLoot() {
    }

    /**
     * This stub posts no LivingFallEvent and applies no jump-boost reduction or damage multiplier,
     * unlike Minecraft.
     */
    public boolean causeFallDamage(float distance) {
        int damage = (int) Math.ceil(distance - 3.0F);
        f_19789_ = 0;
        return damage > 0 && m_6469_(m_269291_().fall(), damage);
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        useHand = hand;
        useTicks = 0;
    }

    public void releaseUsingItem() {
        ItemStack stack = useItem;
        int timeLeft = stack.m_41720_().getUseDuration(stack) - useTicks;
        useItem = ItemStack.f_41583_;
        useTicks = 0;
        stack.m_41720_().releaseUsing(stack, level, this, timeLeft);
    }

    @Override
    public boolean m_6084_() {
        return !removed && health > 0;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public InteractionHand m_7655_() {
        return useHand;
    }

    public int m_21252_() {
        return useTicks;
    }

    public boolean m_21254_() {
        return m_6117_() && useItem.m_41780_() == UseAnim.BLOCK && useTicks >= 5;
    }

    public boolean m_21275_(DamageSource source) {
        Vec3 from = source.getSourcePosition();
        if (!m_21254_() || from == null) return false;
        Vec3 look = m_20154_();
        return (from.f_82479_ - x) * look.f_82479_ + (from.f_82481_ - z) * look.f_82481_ > 0;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        if (health > 0) health = Math.min(m_21233_(), health + amount);
    }

    public MobType m_6336_() {
        return type.mobType;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).m_22135_();
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // This stub only replaces the old effect when the new one's amplifier is higher or its
        // duration is longer. It posts no effect events and does not merge instances, as Minecraft
        // does.
        if (old != null && (effect.m_19564_() < old.m_19564_() || effect.m_19564_() == old.m_19564_() && effect.m_19557_() <= old.m_19557_())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    /**
     * Both break methods have empty bodies here, where Minecraft broadcasts the item-break effect.
     */
    public void m_21166_(EquipmentSlot slot) {
    }

    public void m_21190_(InteractionHand hand) {
    }
}
