// Stand-in for the game's net.minecraft.world.item.Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42574_ = new Item("shears", 238);
    public static final Item f_42584_ = new Item("ender_pearl", 0);
    public static final Item f_42001_ = new Item("end_rod", 0);
}
