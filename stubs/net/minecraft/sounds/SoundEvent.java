// Stand-in for the game's net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public ResourceLocation m_11660_() { return location; }
}
