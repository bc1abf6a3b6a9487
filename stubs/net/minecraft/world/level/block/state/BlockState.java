// Stand-in for the game's net.minecraft.world.level.block.state.BlockState: air, a solid block or water.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    public static final BlockState AIR = new BlockState(false), SOLID = new BlockState(true), WATER = new BlockState(false);
    public final boolean solid;
    private BlockState(boolean solid) { this.solid = solid; }
    public VoxelShape m_60812_(Level level, BlockPos pos) { return new VoxelShape(!solid); }
}
