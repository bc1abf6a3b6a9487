// Stand-in for the game's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    private static int nextId;
    public int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final float width, height;
    private double x, y, z;
    private float yRot;
    public float yBodyRot, yHeadRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    public Level f_19853_;
    public boolean f_19862_;
    public int f_19797_;

    public Entity(Level level, float width, float height) {
        f_19853_ = level;
        this.width = width;
        this.height = height;
    }

    public CompoundTag getPersistentData() { return persistentData; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public int m_142049_() { return id; }
    public UUID m_142081_() { return uuid; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_5618_(float yBodyRot) { this.yBodyRot = yBodyRot; }
    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public boolean m_20096_() { return onGround; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public Vec3 m_20184_() { return deltaMovement; }

    public double m_20238_(Vec3 v) {
        double dx = x - v.f_82479_, dy = y - v.f_82480_, dz = z - v.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public AABB m_142469_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean m_6084_() { return true; }

    /**
     * Motion is applied whole in one step and dropped outright if the destination block is solid,
     * with none of the game's gravity, drag or sliding along blocks.
     */
    public void tick() {
        f_19797_++;
        Vec3 d = deltaMovement;
        f_19862_ = f_19853_.m_8055_(new BlockPos(x + d.f_82479_, y + d.f_82480_, z + d.f_82481_)).solid;
        if (!f_19862_) {
            setPos(x + d.f_82479_, y + d.f_82480_, z + d.f_82481_);
        }
        onGround = f_19853_.m_8055_(new BlockPos(x, y, z).m_7495_()).solid;
    }
}
