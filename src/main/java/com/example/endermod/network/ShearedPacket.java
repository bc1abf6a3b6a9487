/*
 * Carries one entity id from the server to a client as a single int and, once received, queues
 * ClientPacketHandler.markSheared for that id on the client's main thread.
 */
package com.example.endermod.network;

import java.util.function.Supplier;

import com.example.endermod.client.ClientPacketHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Tells a client that the enderman with this entity id has been sheared. */
public final class ShearedPacket {

    private final int entityId;

    public ShearedPacket(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Reads in the order encode writes, so the two must change together.
     */
    public ShearedPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> ClientPacketHandler.markSheared(entityId));
        context.get().setPacketHandled(true);
    }
}
