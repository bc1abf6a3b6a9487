// Stand-in for the game's net.minecraft.client.model.geom.ModelPart: boxes, a pose and children.
package net.minecraft.client.model.geom;

import java.util.*;

import com.mojang.blaze3d.vertex.*;
import org.joml.Vector3f;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children) {
        this.boxes = boxes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.pose().rotateZYX(f_104205_, f_104204_, f_104203_);
    }

    /**
     * Emits eight corner points per box, with no faces, UVs or normals and no visible flag; the
     * game's ModelPart draws quads and skips hidden parts.
     */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (float[] b : boxes) {
            for (int i = 0; i < 8; i++) {
                Vector3f corner = new Vector3f(b[0] + (i & 1) * b[3], b[1] + (i >> 1 & 1) * b[4], b[2] + (i >> 2) * b[5]);
                poseStack.pose().transformPosition(corner.div(16.0F));
                consumer.vertex(corner.x, corner.y, corner.z);
            }
        }
        children.values().forEach(child -> child.m_104301_(poseStack, consumer, light, overlay));
        poseStack.m_85849_();
    }
}
