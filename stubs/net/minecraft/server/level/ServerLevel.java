// Stand-in for the game's net.minecraft.server.level.ServerLevel, with the server's tick of its one level.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class ServerLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();
    public ServerLevel() { super(false); }
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    /**
     * The game's server level sends sounds to players over the network; this stub instead plays
     * the sound straight on the client's sound manager, and only when a server player bound to
     * that client's level is in this level.
     */
    @Override
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        super.m_6263_(player, x, y, z, sound, source, volume, pitch);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ != null && entities.stream()
                .anyMatch(e -> e instanceof ServerPlayer p && p.client == client.f_91073_)) {
            client.m_91106_().play(new SoundInstance(sound.m_11660_(), x, y, z));
        }
    }

    public void tick() {
        ModLoader.FORGE_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
        entities.removeIf(e -> !e.m_6084_());
        ModLoader.FORGE_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
