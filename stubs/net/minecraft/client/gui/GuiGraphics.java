// Stand-in for Minecraft's GuiGraphics (host stub): keeps the fills and strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /** Host side: fills as {x1, y1, x2, y2, argb}, and the strings drawn. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> strings = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        strings.add(text);
        return x + font.m_92895_(text);
    }
}
