// Stand-in for the game's net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.ModLoader;

public class SoundManager {
    private final Set<SoundInstance> active = new HashSet<>();
    /**
     * Plays no audio; the sound stays active until stop or stopAll, with no end of playback.
     */
    public void play(SoundInstance sound) { ModLoader.FORGE_BUS.post(new PlaySoundEvent(sound)); active.add(sound); }
    public void stop(SoundInstance sound) { active.remove(sound); }
    public void stopAll() { active.clear(); }
    public boolean m_120403_(SoundInstance sound) { return active.contains(sound); }
}
