// Stand-in for the game's net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS, HOSTILE
}
