// Stand-in for the game's net.minecraft.world.entity.monster.EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.fml.ModLoader;

public class EnderMan extends Mob {
    public EnderMan(Level level) {
        super(level, 0.6F, 2.9F, 40.0F);
        f_21345_.goals.add("melee attack");
        f_21345_.goals.add("wander");
        f_21346_.goals.add("look for staring player");
    }

    /**
     * Skips the game's search down for ground and its check for fluid at the target.
     */
    public boolean teleport(double x, double y, double z) {
        return !ModLoader.FORGE_BUS.post(new EntityTeleportEvent.EnderEntity(this)) && m_20984_(x, y, z, true);
    }
}
