// Stand-in for Minecraft's VertexFormat (host stub).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
