package com.example.endermod.client;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Renders endermen with the screaming model and the bulging-eye layer.
 */
public class ScreamingEndermanRenderer extends EndermanRenderer {

    public ScreamingEndermanRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is replaced after super(...) built the default one, from the same f_171142_
        // layer.
        this.f_115290_ = new ScreamingEndermanModel(context.m_174023_(ModelLayers.f_171142_));
        this.m_115326_(new BulgingEyesLayer(this, context.m_174027_()));
    }
}
