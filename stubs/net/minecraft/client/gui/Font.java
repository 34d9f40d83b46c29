// Stand-in for Minecraft's Font (host stub): every visible character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.replaceAll("\u00a7.", "").length() * 6; } // width
}
