// Stand-in for the game's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Random random = new Random();
    private final float maxHealth;
    private float health;
    public InteractionHand brokenHand;

    public LivingEntity(Level level, float width, float height, float maxHealth) {
        super(level, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public Random m_21187_() { return random; }
    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0) {
            return false;
        }
        health = Math.max(0, health - amount);
        return true;
    }

    @Override
    public boolean m_6084_() { return health > 0; }

    /**
     * Fails unless the target block is non-solid over a solid one; the game searches downward for
     * ground.
     */
    public boolean m_20984_(double x, double y, double z, boolean effects) {
        BlockPos pos = new BlockPos(x, y, z);
        if (f_19853_.m_8055_(pos).solid || !f_19853_.m_8055_(pos.m_7495_()).solid) {
            return false;
        }
        setPos(x, y, z);
        return true;
    }

    /**
     * Records the hand instead of broadcasting.
     */
    public void m_21190_(InteractionHand hand) { brokenHand = hand; }
}
