package com.example.endermod.client;

import com.example.endermod.EnderMod;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side wiring: swaps in the screaming renderer, the bulging-eyes layer,
 * and watches for sheared screams. Everything here only ever runs on the
 * physical client.
 */
public final class ClientEvents {

    private ClientEvents() {
    }

    /** MOD bus: renderer + layer registration. */
    @Mod.EventBusSubscriber(modid = EnderMod.MODID, value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Every entity of this type renders through ScreamingEndermanRenderer.
            event.registerEntityRenderer(EntityType.f_20566_, ScreamingEndermanRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The definition must be registered here for BulgingEyesLayer's constructor to find
            // LAYER.
            event.registerLayerDefinition(BulgingEyesLayer.LAYER, BulgingEyesLayer::createLayer);
        }
    }

    /** FORGE bus: watch game sounds so we can bulge the right enderman's eyes. */
    @Mod.EventBusSubscriber(modid = EnderMod.MODID, value = Dist.CLIENT)
    public static final class ForgeBus {

        /**
         * LOWEST priority runs this after other listeners, so it sees the sound as they left it.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onPlaySound(PlaySoundEvent event) {
            SoundInstance sound = event.getSound();
            // Only one sound event is matched, by its location, and null sounds are ignored.
            if (sound == null || !SoundEvents.f_11850_.m_11660_().equals(sound.m_7904_())) {
                return;
            }
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // There is no level while no world is loaded, and the sound is then dropped.
            if (level == null) {
                return;
            }
            // Attribute the sound to the nearest sheared enderman within 2 blocks.
            Vec3 pos = new Vec3(sound.m_7772_(), sound.m_7780_(), sound.m_7778_());
            // The box is the sound position grown by 2 on every axis. Only sheared endermen
            // qualify, and the nearest by squared distance wins. With no match, the scream is not
            // recorded.
            level.m_6443_(EnderMan.class, new AABB(pos, pos).m_82400_(2.0),
                            ScreamState::isSheared).stream()
                    .min(Comparator.comparingDouble(e -> e.m_20238_(pos)))
                    .ifPresent(endy -> ScreamState.addScream(endy, sound));
        }
    }
}
