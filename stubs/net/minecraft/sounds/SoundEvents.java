// Stand-in for the game's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each location's path is the field name, not the game's sound id.
 */
public final class SoundEvents {
    public static final SoundEvent f_11850_ = new SoundEvent(new ResourceLocation("minecraft", "f_11850_"));
    public static final SoundEvent f_11851_ = new SoundEvent(new ResourceLocation("minecraft", "f_11851_"));
    public static final SoundEvent f_11852_ = new SoundEvent(new ResourceLocation("minecraft", "f_11852_"));
    public static final SoundEvent f_11895_ = new SoundEvent(new ResourceLocation("minecraft", "f_11895_"));
}
