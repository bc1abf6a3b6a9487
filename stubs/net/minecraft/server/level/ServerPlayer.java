// Stand-in for the game's net.minecraft.server.level.ServerPlayer: the entities it tracks, and its client's level.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class ServerPlayer extends Player {
    public final Set<Entity> tracked = new HashSet<>();
    public final ClientLevel client;
    public ServerPlayer(ServerLevel level, ClientLevel client) { super(level); this.client = client; }

    /**
     * Records the entity and posts StartTracking directly; the game does this from its chunk
     * tracking.
     */
    public void startTracking(Entity entity) {
        tracked.add(entity);
        ModLoader.FORGE_BUS.post(new PlayerEvent.StartTracking(this, entity));
    }
}
