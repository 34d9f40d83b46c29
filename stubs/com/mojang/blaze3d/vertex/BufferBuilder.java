// Stand-in for Minecraft's BufferBuilder (host stub): keeps the ARGB colour of each vertex built.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    private final List<Integer> colors = new ArrayList<>();
    private int color;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { // begin
        colors.clear();
    }

    /**
     * This stub drops the matrix and coordinates; Minecraft's BufferBuilder transforms and stores
     * each vertex position.
     */
    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        color = 0;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    @Override
    public void m_5752_() {
        colors.add(color);
    }

    int[] end() {
        return colors.stream().mapToInt(Integer::intValue).toArray();
    }
}
