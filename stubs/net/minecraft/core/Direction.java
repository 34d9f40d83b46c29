// Stand-in for Minecraft's Direction (host stub): the six faces and their unit steps.
package net.minecraft.core;

import org.joml.Vector3f;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f m_253071_() { return new Vector3f(x, y, z); } // step

    /** The direction nearest to (x, y, z). */
    public static Direction getNearest(double x, double y, double z) {
        Direction nearest = NORTH;
        double best = -Double.MAX_VALUE;
        for (Direction direction : values()) {
            double dot = direction.x * x + direction.y * y + direction.z * z;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }
}
