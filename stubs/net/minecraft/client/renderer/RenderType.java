// Stand-in for the game's net.minecraft.client.renderer.RenderType: drawing with a texture loaded from the classpath.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public static final RenderType ENTITY = new RenderType(null, null);
    public final ResourceLocation texture;
    public final BufferedImage image;
    private RenderType(ResourceLocation texture, BufferedImage image) { this.texture = texture; this.image = image; }

    /**
     * Reads the image from the classpath on every call, unlike the game, where this only builds a
     * render type naming the texture.
     */
    public static RenderType m_110458_(ResourceLocation texture) {
        try (InputStream in = RenderType.class.getResourceAsStream(
                "/assets/" + texture.namespace() + "/" + texture.path())) {
            return new RenderType(texture, ImageIO.read(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
