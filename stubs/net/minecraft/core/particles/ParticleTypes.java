// Stand-in for the game's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123762_ = new ParticleOptions("f_123762_");
    public static final ParticleOptions f_123810_ = new ParticleOptions("f_123810_");
    public static final ParticleOptions f_123799_ = new ParticleOptions("f_123799_");
    public static final ParticleOptions f_123809_ = new ParticleOptions("f_123809_");
}
