// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack, on org.joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;

import com.mojang.math.Quaternion;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();
    /**
     * Holds position matrices only; the game's entries also keep a normal matrix.
     */
    public PoseStack() { poses.push(new Matrix4f()); }
    public Matrix4f pose() { return poses.peek(); }
    public void m_85836_() { poses.push(new Matrix4f(pose())); }
    public void m_85849_() { poses.pop(); }
    public void m_85837_(double x, double y, double z) { pose().translate((float) x, (float) y, (float) z); }
    public void m_85845_(Quaternion rotation) { pose().rotate(rotation); }
    public void m_85841_(float x, float y, float z) { pose().scale(x, y, z); }
}
