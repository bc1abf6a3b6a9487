// Stand-in for the game's net.minecraft.client.renderer.entity.RenderLayerParent.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Bounds M by EndermanModel, not the game's EntityModel.
 */
public interface RenderLayerParent<T extends LivingEntity, M extends EndermanModel<T>> {
    M m_7200_();
}
