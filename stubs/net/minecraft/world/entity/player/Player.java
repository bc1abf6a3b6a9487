// Stand-in for the game's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

public class Player extends LivingEntity {
    public final ItemStack[] hands = {new ItemStack(null, 0), new ItemStack(null, 0)};
    public final List<Component> messages = new ArrayList<>();
    public boolean sneaking, creative, spectator;
    public Player(Level level) { super(level, 0.6F, 1.8F, 20.0F); }

    /**
     * Only posts the event; the game then runs the entity's and item's own interactions unless
     * canceled.
     */
    public void interactOn(Entity target, InteractionHand hand) {
        ModLoader.FORGE_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
    }

    public boolean m_6144_() { return sneaking; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
}
