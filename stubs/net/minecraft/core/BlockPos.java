// Stand-in for the game's net.minecraft.core.BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return new BlockPos(x, y - n, z); }
}
