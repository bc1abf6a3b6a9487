// Stand-in for the game's com.mojang.blaze3d.vertex.VertexConsumer: takes vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void vertex(float x, float y, float z);
}
