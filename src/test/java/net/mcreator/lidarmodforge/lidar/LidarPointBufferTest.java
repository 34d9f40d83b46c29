package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LidarPointBufferTest {
    @BeforeEach
    void culling() {
        LidarConfig.CULL_ENABLED = true;
        LidarConfig.CULL_DISTANCE = 0.125f;
        LidarConfig.CULL_CELL_SIZE_MULTIPLIER = 1.2f;
        LidarConfig.CULL_MAX_NEIGHBOR_CHECKS = 100;
        LidarConfig.CULL_POLICY = "skipNewIfNearby";
    }

    /** Adds a point at (x, 0, 0) whose colour names it. */
    static void add(LidarPointBuffer buffer, float x, int name, long timestamp) {
        buffer.addPoint(x, 0, 0, 0, 0, 1, name, timestamp);
    }

    static int[] names(LidarPointBuffer buffer) {
        return Arrays.copyOf(buffer.getColorData(), buffer.getPointCount());
    }

    @Test
    void cullingPolicies() {
        LidarPointBuffer buffer = new LidarPointBuffer(100);
        add(buffer, 0, 1, 10); // no scan open: ignored
        assertEquals(0, buffer.getPointCount());
        buffer.beginScan();
        add(buffer, 0, 1, 10);
        add(buffer, 0.1f, 2, 20); // skipNewIfNearby
        assertArrayEquals(new int[] {1}, names(buffer));

        LidarConfig.CULL_POLICY = "replaceOlderWithNew";
        add(buffer, 0.1f, 2, 20);
        add(buffer, 0.2f, 3, 20); // a timestamp tie replaces too
        add(buffer, 0.25f, 4, 5); // an older new point is dropped
        assertArrayEquals(new int[] {3}, names(buffer));

        LidarConfig.CULL_POLICY = "anything else";
        add(buffer, 0.3f, 5, 30);
        assertArrayEquals(new int[] {3}, names(buffer));

        LidarConfig.CULL_ENABLED = false;
        add(buffer, 0.3f, 5, 30);
        add(buffer, 0.3f, 6, 30);
        assertArrayEquals(new int[] {3, 5, 6}, names(buffer));
    }

    @Test
    void aFullBufferDropsWholeOldestScansAndKeepsTheOpenScansStart() {
        LidarPointBuffer buffer = new LidarPointBuffer(4);
        buffer.beginScan();
        add(buffer, 0, 1, 1);
        add(buffer, 1, 2, 1);
        buffer.endScan();
        buffer.beginScan();
        add(buffer, 2, 3, 1);
        add(buffer, 3, 4, 1);
        add(buffer, 4, 5, 1); // drops the first scan
        assertArrayEquals(new int[] {3, 4, 5}, names(buffer));
        add(buffer, 5, 6, 1);
        buffer.endScan();
        buffer.beginScan();
        add(buffer, 6, 7, 1); // drops the whole second scan, which began where the first was
        assertArrayEquals(new int[] {7}, names(buffer));
        assertEquals(1, buffer.getScanCount());
    }

    @Test
    void aReplacementShrinksTheScanItWasIn() {
        LidarConfig.CULL_POLICY = "replaceOlderWithNew";
        LidarPointBuffer buffer = new LidarPointBuffer(2);
        buffer.beginScan();
        add(buffer, 0, 1, 1);
        add(buffer, 5, 2, 1);
        buffer.endScan();
        buffer.beginScan();
        add(buffer, 0.05f, 3, 2); // replaces point 1 of the first scan
        add(buffer, 10, 4, 2); // full: drops what is left of the first scan, point 2
        assertArrayEquals(new int[] {3, 4}, names(buffer));
        add(buffer, 10.05f, 5, 3); // and the index still finds the moved points
        assertArrayEquals(new int[] {3, 5}, names(buffer));
    }
}
