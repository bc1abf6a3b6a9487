// Stand-in for the game's net.minecraft.world.level.Level: entities, blocks (unset ones are air) and the sounds played.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.ModLoader;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;
    protected long gameTime;

    public record Sound(SoundEvent event, double x, double y, double z, float volume, float pitch) {
    }

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }

    /**
     * Forge's join event can be canceled to keep the entity out; here it is posted only after the
     * entity is already in the list and its result is ignored, so the add always stands.
     */
    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        entities.add(entity);
        ModLoader.FORGE_BUS.post(new EntityJoinWorldEvent(entity, this));
        return true;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && player.m_142081_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_142469_().intersects(area) && filter.test(e)).toList();
    }

    public FluidState m_6425_(BlockPos pos) { return new FluidState(m_8055_(pos) != BlockState.WATER); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
}
