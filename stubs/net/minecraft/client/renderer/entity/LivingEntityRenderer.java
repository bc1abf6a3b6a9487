// Stand-in for the game's net.minecraft.client.renderer.entity.LivingEntityRenderer: one frame is the model's
// setupAnim, the model's render, then each layer's render.
package net.minecraft.client.renderer.entity;

import java.util.*;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * The model must be an EndermanModel here, where the game's renderer accepts any entity model, and
 * a frame applies no pose transforms of its own.
 */
public class LivingEntityRenderer<T extends LivingEntity, M extends EndermanModel<T>> implements RenderLayerParent<T, M> {
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();
    public M f_115290_;
    public LivingEntityRenderer(M model) { f_115290_ = model; }

    @Override
    public M m_7200_() { return f_115290_; }
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F) | (entity.m_6084_() ? 10 : 3) << 16;
    }

    public void render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        float ageInTicks = entity.f_19797_ + partialTick;
        float netHeadYaw = entity.yHeadRot - entity.yBodyRot;
        f_115290_.m_6973_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, 0.0F);
        f_115290_.root.m_104301_(poseStack, buffer.m_6299_(RenderType.ENTITY), light, m_115338_(entity, 0.0F));
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, buffer, light, entity, 0.0F, 0.0F, partialTick, ageInTicks, netHeadYaw, 0.0F);
        }
    }
}
