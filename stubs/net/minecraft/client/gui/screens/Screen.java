// Stand-in for Minecraft's Screen (host stub): an open GUI.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
