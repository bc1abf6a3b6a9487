// Stand-in for the game's net.minecraft.core.particles.ParticleOptions.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
