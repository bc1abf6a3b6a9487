// Stand-in for the game's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    public Mob(Level level, float width, float height, float maxHealth) { super(level, width, height, maxHealth); }
    /**
     * Only stores the target; Forge's mob also posts a set-attack-target event.
     */
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public PathNavigation m_21573_() { return navigation; }
}
