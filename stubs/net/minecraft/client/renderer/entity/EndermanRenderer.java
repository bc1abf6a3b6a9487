// Stand-in for the game's net.minecraft.client.renderer.entity.EndermanRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanRenderer extends LivingEntityRenderer<EnderMan, EndermanModel<EnderMan>> {
    /**
     * Adds none of the game's eyes or carried-block layers.
     */
    public EndermanRenderer(EntityRendererProvider.Context context) {
        super(new EndermanModel<>(context.m_174023_(ModelLayers.f_171142_)));
    }
}
