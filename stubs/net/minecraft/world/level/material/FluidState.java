// Stand-in for the game's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public record FluidState(boolean empty) {
    public boolean m_76178_() { return empty; }
}
