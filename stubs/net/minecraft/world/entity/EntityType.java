// Stand-in for the game's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.EnderMan;

public final class EntityType<T> {
    public static final EntityType<EnderMan> f_20566_ = new EntityType<>();
}
