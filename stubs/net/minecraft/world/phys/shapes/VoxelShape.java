// Stand-in for the game's net.minecraft.world.phys.shapes.VoxelShape.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean empty) {
    public boolean m_83281_() { return empty; }
}
