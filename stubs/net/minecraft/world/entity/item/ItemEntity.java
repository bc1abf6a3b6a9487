// Stand-in for the game's net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final ItemStack stack;

    /**
     * Gives no random initial motion, unlike the game's constructor.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25F, 0.25F);
        setPos(x, y, z);
        this.stack = stack;
    }
}
