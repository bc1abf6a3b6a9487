// Stand-in for the game's net.minecraft.world.entity.ai.goal.GoalSelector: the goals by name.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    public final List<String> goals = new ArrayList<>();
    public void m_148096_() { goals.clear(); }
}
