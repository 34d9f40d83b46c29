// Stand-in for Minecraft's MapColor (host stub).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0); // NONE
    public final int f_283871_; // col

    public MapColor(int col) { this.f_283871_ = col; }
}
