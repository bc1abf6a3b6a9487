/*
 * Creates one SimpleChannel for the mod and registers ShearedPacket on it as a server-to-client
 * message. Peers accept the channel only when they report the same protocol string. register must
 * run before any ShearedPacket is sent.
 */
package com.example.endermod.network;

import com.example.endermod.EnderMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers mod networking channels. All packets flow server → client. */
public final class ModNetwork {

    /**
     * Changing this makes peers with a different value reject the channel.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(EnderMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetwork() {
    }

    public static void register() {
        // Discriminator 0; any further message type needs a distinct id.
        CHANNEL.messageBuilder(ShearedPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ShearedPacket::encode)
                .decoder(ShearedPacket::new)
                .consumer(ShearedPacket::handle)
                .add();
    }
}
