// Stand-in for the game's net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * A plain class here, where the game declares SoundInstance as an interface.
 */
public class SoundInstance {
    private final ResourceLocation location;
    private final double x, y, z;

    public SoundInstance(ResourceLocation location, double x, double y, double z) {
        this.location = location;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public ResourceLocation m_7904_() { return location; }
    public double m_7772_() { return x; }
    public double m_7780_() { return y; }
    public double m_7778_() { return z; }
}
