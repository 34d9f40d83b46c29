// Stand-in for Minecraft's Tesselator (host stub): end() "draws" by keeping the vertex colours built.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Host side: one entry per draw, the ARGB colour of each vertex (four per quad). */
    public final List<int[]> draws = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; } // getInstance

    public BufferBuilder m_85915_() { return builder; } // getBuilder

    public void m_85914_() { draws.add(builder.end()); } // end
}
