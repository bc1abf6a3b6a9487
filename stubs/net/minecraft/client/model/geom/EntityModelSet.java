// Stand-in for the game's net.minecraft.client.model.geom.EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;
    public EntityModelSet(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) { this.layers = layers; }
    /**
     * Unknown layers throw NullPointerException here; the game throws IllegalArgumentException.
     */
    public ModelPart m_171103_(ModelLayerLocation location) { return layers.get(location).get().bake(); }
}
