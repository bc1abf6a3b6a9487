// Stand-in for the game's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
}
