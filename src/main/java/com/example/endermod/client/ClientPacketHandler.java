package com.example.endermod.client;

import com.example.endermod.EnderMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * Runs on the physical client after a {@link com.example.endermod.network.ShearedPacket} arrives.
 */
public final class ClientPacketHandler {

    private ClientPacketHandler() {
    }

    public static void markSheared(int entityId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A packet arriving with no level loaded is dropped.
        if (level == null) {
            return;
        }
        Entity entity = level.m_6815_(entityId);
        // Unknown ids and non-EnderMan entities are ignored, and nothing here ever clears the
        // flag.
        if (entity instanceof EnderMan enderman) {
            // Read client-side by ScreamState.isSheared to drive the scream animation and eyes.
            enderman.getPersistentData().m_128379_(EnderMod.BALLS_CUT_TAG, true);
        }
    }
}
