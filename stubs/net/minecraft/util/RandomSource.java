// Stand-in for Minecraft's RandomSource (host stub): nothing here draws from it.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216327_() { return new RandomSource() {}; } // create
}
