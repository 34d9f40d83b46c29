// Stand-in for Minecraft's Options (host stub). It has no "fov" field, so the mod's reflective
// lookup falls back to 70 degrees.
package net.minecraft.client;

public class Options {
    public boolean f_92062_; // hideGui
}
