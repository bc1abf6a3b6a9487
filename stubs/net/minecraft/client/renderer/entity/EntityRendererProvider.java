// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.LivingEntity;

public interface EntityRendererProvider<T extends LivingEntity> {
    LivingEntityRenderer<T, ?> create(Context context);

    record Context(EntityModelSet modelSet) {
        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); }
        public EntityModelSet m_174027_() { return modelSet; }
    }
}
