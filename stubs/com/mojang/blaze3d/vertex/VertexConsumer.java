// Stand-in for Minecraft's VertexConsumer (host stub): the vertex calls that the mod makes.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z); // vertex

    VertexConsumer m_6122_(int r, int g, int b, int a); // color

    void m_5752_(); // endVertex
}
