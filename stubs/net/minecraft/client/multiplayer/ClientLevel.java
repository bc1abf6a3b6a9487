// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_142049_() == id).findFirst().orElse(null);
    }

    /**
     * Only bumps tickCount; the game ticks each entity.
     */
    public void tick() { entities.forEach(e -> e.f_19797_++); }
}
