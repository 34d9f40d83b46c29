// Stand-in for Forge's VanillaGuiOverlay (host stub).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Forge's enum lists all vanilla overlays.
 */
public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) { this.type = new NamedGuiOverlay(new ResourceLocation(id)); }

    public NamedGuiOverlay type() { return type; }
}
