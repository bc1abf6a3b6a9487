// Stand-in for the game's net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171142_ =
            new ModelLayerLocation(new ResourceLocation("minecraft", "enderman"), "main");
}
