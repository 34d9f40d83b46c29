package net.mcreator.lidarmodforge.lidar;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

/**
 * Spatial indexing structure for lidar points using grid-based hashing.
 * Provides lookups of point indices in the cells around a position.
 */
public class LidarSpatialIndex {
    
    private final float cellSize;
    private final Long2ObjectOpenHashMap<IntList> cellToPointIndices;
    private int totalPoints;
    private int totalCells;
    
    /**
     * Create a spatial index with the given cell size.
     * 
     * @param cellSize The size of each grid cell.
     */
    public LidarSpatialIndex(float cellSize) {
        // Zero or negative sizes are raised to 0.0001 so getCellIndex never divides by zero or
        // flips sign.
        this.cellSize = Math.max(0.0001f, cellSize);
        this.cellToPointIndices = new Long2ObjectOpenHashMap<>();
        this.totalPoints = 0;
        this.totalCells = 0;
    }
    
    /**
     * Add a point to the spatial index.
     * 
     * @param pointIndex The index of the point in the main buffer
     * @param x World X coordinate
     * @param y World Y coordinate
     * @param z World Z coordinate
     */
    public void addPoint(int pointIndex, float x, float y, float z) {
        // There is no duplicate check: adding the same index twice stores it twice and counts it
        // twice in totalPoints.
        long cellKey = getCellKey(x, y, z);
        IntList indices = cellToPointIndices.get(cellKey);
        
        if (indices == null) {
            indices = new IntArrayList(4); // Start small, grows as needed
            cellToPointIndices.put(cellKey, indices);
            totalCells++;
        }
        
        indices.add(pointIndex);
        totalPoints++;
    }
    
    /**
     * Remove a point from the spatial index.
     * 
     * @param pointIndex The index to remove
     * @param x World X coordinate
     * @param y World Y coordinate
     * @param z World Z coordinate
     * @return true if the point was found and removed
     */
    public boolean removePoint(int pointIndex, float x, float y, float z) {
        // The coordinates must be the ones the point was added with. If they fall in another cell
        // the point is not found and false is returned.
        long cellKey = getCellKey(x, y, z);
        IntList indices = cellToPointIndices.get(cellKey);
        
        if (indices == null) {
            return false;
        }
        
        // rem removes a single occurrence. A cell left empty is dropped so totalCells counts only
        // occupied cells.
        boolean removed = indices.rem(pointIndex);
        if (removed) {
            totalPoints--;
            if (indices.isEmpty()) {
                cellToPointIndices.remove(cellKey);
                totalCells--;
            }
        }
        
        return removed;
    }
    
    /**
     * Find all point indices within a cell and its neighboring cells.
     * This covers a 3x3x3 region around the query point's cell.
     * 
     * @param x World X coordinate
     * @param y World Y coordinate
     * @param z World Z coordinate
     * @param maxResults Maximum number of indices to return
     * @return IntList of point indices in nearby cells
     */
    public IntList findNearbyPointIndices(float x, float y, float z, int maxResults) {
        IntArrayList results = new IntArrayList();
        
        int cx = getCellIndex(x);
        int cy = getCellIndex(y);
        int cz = getCellIndex(z);
        
        // The budget is shared across all 27 cells, visited in dx, dy, dz order, each giving its
        // earliest-added indices first. Later cells get nothing once it is spent, and a maxResults
        // of zero or less returns an empty list.
        int remainingBudget = maxResults;
        
        // Check 3x3x3 cells around the query point
        for (int dx = -1; dx <= 1 && remainingBudget > 0; dx++) {
            for (int dy = -1; dy <= 1 && remainingBudget > 0; dy++) {
                for (int dz = -1; dz <= 1 && remainingBudget > 0; dz++) {
                    long cellKey = packCellKey(cx + dx, cy + dy, cz + dz);
                    IntList indices = cellToPointIndices.get(cellKey);
                    
                    if (indices != null) {
                        // Add indices up to remaining budget
                        int toAdd = Math.min(indices.size(), remainingBudget);
                        for (int i = 0; i < toAdd; i++) {
                            results.add(indices.getInt(i));
                        }
                        remainingBudget -= toAdd;
                    }
                }
            }
        }
        
        return results;
    }
    
    /**
     * Clear all points from the spatial index.
     */
    public void clear() {
        cellToPointIndices.clear();
        totalPoints = 0;
        totalCells = 0;
    }
    
    /**
     * Get statistics about the spatial index.
     */
    public int getTotalPoints() {
        return totalPoints;
    }
    
    public int getTotalCells() {
        return totalCells;
    }
    
    public float getCellSize() {
        return cellSize;
    }
    
    /**
     * Rebuild the index from a point buffer.
     * 
     * @param positions Array of point data, 6 floats per point starting with x, y, z
     * @param pointCount Number of points to index
     */
    public void rebuild(float[] positions, int pointCount) {
        // Point i gets index i, so positions must hold at least pointCount * 6 floats.
        clear();
        for (int i = 0; i < pointCount; i++) {
            int posIdx = i * 6;  // 6 floats per point, position first
            float x = positions[posIdx];
            float y = positions[posIdx + 1];
            float z = positions[posIdx + 2];
            addPoint(i, x, y, z);
        }
    }
    
    /**
     * Get the cell key for a world position.
     */
    private long getCellKey(float x, float y, float z) {
        return packCellKey(getCellIndex(x), getCellIndex(y), getCellIndex(z));
    }
    
    /**
     * Convert a world coordinate to a cell grid index.
     */
    private int getCellIndex(float coord) {
        // Floor rather than truncation keeps negative coordinates in their own cells. With
        // cellSize 0.5, x = -0.2 gives cell -1, not 0.
        return (int) Math.floor(coord / cellSize);
    }
    
    /**
     * Pack three cell coordinates into a single long key.
     * Uses 21 bits per coordinate (total 63 bits used, 1 bit spare).
     * Range: -1,048,576 to 1,048,575 cells per axis.
     */
    private long packCellKey(int cx, int cy, int cz) {
        // Masking keeps the low 21 bits of the two's-complement value, so -1 becomes 0x1FFFFF.
        // Indices outside the documented range wrap and share a key with another cell.
        long x = cx & 0x1FFFFF;
        long y = cy & 0x1FFFFF;
        long z = cz & 0x1FFFFF;
        // The top bit stays zero, so every key is non-negative.
        return (x << 42) | (y << 21) | z;
    }
    
    /**
     * Get statistics for debugging/optimization.
     */
    public String getStats() {
        float avgPerCell = totalCells > 0 ? (float) totalPoints / totalCells : 0;
        return String.format("SpatialIndex: %d points in %d cells (%.1f avg/cell), cellSize=%.4f",
            totalPoints, totalCells, avgPerCell, cellSize);
    }
}
