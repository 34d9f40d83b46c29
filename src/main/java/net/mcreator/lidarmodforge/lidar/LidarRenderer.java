/*
 * Keeps one static rebuild flag that starts set; markDirty and cleanup both set it, markClean
 * clears it, and isDirty reads it.
 */
package net.mcreator.lidarmodforge.lidar;

public class LidarRenderer {
    private static boolean needsRebuild = true;

    private LidarRenderer() {
    }

    public static void markDirty() {
        needsRebuild = true;
    }

    public static void cleanup() {
        needsRebuild = true;
    }

    public static boolean isDirty() {
        return needsRebuild;
    }

    public static void markClean() {
        needsRebuild = false;
    }
}
