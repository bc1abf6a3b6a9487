// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity ->
            entity.f_19853_.entities.stream().filter(e -> e instanceof ServerPlayer p && p.tracked.contains(entity))
                    .map(ServerPlayer.class::cast).toList());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    private final Function<T, List<ServerPlayer>> players;
    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }
    /**
     * The player list is fixed when with is called; Forge finds the recipients when the packet is
     * sent.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(players.apply(target.get())); }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
