// Stand-in for Forge's net.minecraftforge.event.entity.EntityTeleportEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class EntityTeleportEvent extends Event {
    public static class EnderEntity extends EntityTeleportEvent {
        private final LivingEntity entity;
        /**
         * Carries no target position, unlike Forge's event, whose listeners can change it.
         */
        public EnderEntity(LivingEntity entity) { this.entity = entity; }
        public LivingEntity getEntityLiving() { return entity; }
    }
}
