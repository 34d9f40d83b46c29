/*
 * Checks how LidarSpatialIndex maps coordinates to cells and how it spends the neighbour budget.
 */
package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LidarSpatialIndexTest {
    @Test
    void negativeCoordinatesFloorIntoTheirOwnCells() {
        LidarSpatialIndex index = new LidarSpatialIndex(0.5f);
        // With a cell size of 0.5, -0.2 floors to cell -1, not to cell 0 as truncation would give.
        index.addPoint(7, -0.2f, -0.2f, -0.2f);
        assertTrue(index.findNearbyPointIndices(0.8f, -0.2f, -0.2f, 10).isEmpty()); // two cells away
        // -0.7 floors to cell -2, which borders cell -1, so point 7 is found.
        assertEquals(7, index.findNearbyPointIndices(-0.7f, -0.7f, -0.7f, 10).getInt(0));
        // Removal looks only in the cell of the given position, and 0.3 maps to cell 0.
        assertFalse(index.removePoint(7, 0.3f, -0.2f, -0.2f)); // the wrong cell
        assertTrue(index.removePoint(7, -0.2f, -0.2f, -0.2f));
        assertEquals(0, index.getTotalCells());
    }

    @Test
    void theNeighbourBudgetIsSharedByAllCells() {
        LidarSpatialIndex index = new LidarSpatialIndex(1f);
        for (int i = 0; i < 3; i++) {
            index.addPoint(i, -0.5f, 0.5f, 0.5f);
            index.addPoint(10 + i, 0.5f, 0.5f, 0.5f);
        }
        assertEquals(6, index.findNearbyPointIndices(0.5f, 0.5f, 0.5f, 100).size());
        // A budget of 4 stops after four indices across cells: the three points at x -0.5, then
        // the first point at x 0.5.
        assertArrayEquals(new int[] {0, 1, 2, 10}, index.findNearbyPointIndices(0.5f, 0.5f, 0.5f, 4).toIntArray());
        assertTrue(index.findNearbyPointIndices(0.5f, 0.5f, 0.5f, 0).isEmpty());
    }
}
