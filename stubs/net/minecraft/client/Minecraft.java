// Stand-in for the game's net.minecraft.client.Minecraft: the client's level, sounds and the renderers built at start.
package net.minecraft.client;

import java.util.*;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final SoundManager soundManager = new SoundManager();
    public final Map<EntityType<?>, LivingEntityRenderer<?, ?>> renderers = new HashMap<>();
    public ClientLevel f_91073_;
    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return soundManager; }

    public void start() {
        var layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        // Only the enderman layer and renderer are registered here; the game registers every
        // vanilla one.
        layers.registerLayerDefinition(ModelLayers.f_171142_, EndermanModel::createBodyLayer);
        ModLoader.MOD_BUS.post(layers);
        var providers = new EntityRenderersEvent.RegisterRenderers();
        providers.registerEntityRenderer(EntityType.f_20566_, EndermanRenderer::new);
        ModLoader.MOD_BUS.post(providers);
        var context = new EntityRendererProvider.Context(new EntityModelSet(layers.layers));
        renderers.clear();
        providers.providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }
}
