// Stand-in for Minecraft's BlockPos (host stub).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
