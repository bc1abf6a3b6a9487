// Stand-in for the game's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    private final Item item;
    public int count, damage;
    public Component hoverName;
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item m_41720_() { return item; }

    /**
     * No creative or Unbreaking checks, unlike the game; breaking sets count to zero.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        damage += amount;
        if (item.maxDamage() > 0 && damage >= item.maxDamage()) {
            count = 0;
            onBreak.accept(entity);
        }
    }

    public ItemStack m_41714_(Component name) { hoverName = name; return this; }
}
