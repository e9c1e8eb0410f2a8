// Stand-in for Forge 47's ArrowLooseEvent (Forge is not rebuilt here): a bow released with its charge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class ArrowLooseEvent extends PlayerEvent implements ICancellableEvent {
    private final ItemStack bow;
    private final boolean hasAmmo;
    private final int charge;

    /**
     * Unlike Forge, the level is dropped and handlers cannot change the charge.
     */
    public ArrowLooseEvent(Player player, ItemStack bow, Level level, int charge, boolean hasAmmo) {
        super(player);
        this.bow = bow;
        this.charge = charge;
        this.hasAmmo = hasAmmo;
    }

    public ItemStack getBow() {
        return bow;
    }

    public int getCharge() {
        return charge;
    }

    public boolean hasAmmo() {
        return hasAmmo;
    }
}
