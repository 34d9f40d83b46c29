// Stand-in for Minecraft's Window (host stub): a fixed size in pixels and a GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85441_() { return width; } // getWidth

    public int m_85442_() { return height; } // getHeight

    public int m_85445_() { return width / guiScale; } // getGuiScaledWidth

    public int m_85446_() { return height / guiScale; } // getGuiScaledHeight
}
