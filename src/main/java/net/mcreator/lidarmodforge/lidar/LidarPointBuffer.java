/*
 * Stores lidar points in fixed-capacity parallel arrays and groups them into scans, which are
 * opened with beginScan and closed with endScan. addPoint ignores input while no scan is open.
 * When culling is enabled, each new point is checked against nearby stored points through a
 * LidarSpatialIndex, and LidarConfig.CULL_POLICY decides whether it is dropped or replaces the
 * closest one. When the arrays are full, whole completed scans are removed oldest first and the
 * later points are shifted down, so the scan records, the open scan's start and the spatial index
 * are all renumbered. A dirty flag tells readers when the contents have changed.
 */
package net.mcreator.lidarmodforge.lidar;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayDeque;
import java.util.Deque;

public class LidarPointBuffer {
    /**
     * Holds six floats per point, position then normal, so point i occupies slots i*6 to i*6+5;
     * only the first pointCount points hold live data.
     */
    private final float[] positionData;
    private final int[] colorData;
    private final long[] timestampData;
    private final int maxPoints;
    private int pointCount;
    private int nextScanId;
    /**
     * Holds closed, non-empty scans in the order they were ended, with their ranges in ascending
     * index order, which pruneOldestScan relies on when it removes the first one.
     */
    private final Deque<ScanRecord> completedScans;
    private int currentScanStartIndex;
    private int currentScanId;
    private boolean inScan;
    /**
     * Volatile so that a change written here is visible to a thread that polls isDirty.
     */
    private volatile boolean dirty;
    /**
     * Maps positions to point indices and must follow every shift of the arrays, which is why
     * removals rebuild it.
     */
    private final LidarSpatialIndex spatialIndex;

    private int pointsSkippedByCull;
    private int pointsReplacedByCull;
    private int cullChecksPerformed;

    /**
     * The range of point slots a closed scan occupies: count points starting at startIndex.
     */
    public record ScanRecord(int scanId, int startIndex, int count) {
    }

    public LidarPointBuffer(int maxPoints) {
        this.maxPoints = maxPoints;
        this.positionData = new float[maxPoints * 6];
        this.colorData = new int[maxPoints];
        this.timestampData = new long[maxPoints];
        this.completedScans = new ArrayDeque<>();
        this.pointCount = 0;
        this.nextScanId = 0;
        this.inScan = false;
        this.dirty = false;

        // Cell width scales with the cull distance; for example, a CULL_DISTANCE of 0.5 and a
        // multiplier of 2 give cells 1.0 wide.
        float cellSize = LidarConfig.CULL_DISTANCE * LidarConfig.CULL_CELL_SIZE_MULTIPLIER;
        this.spatialIndex = new LidarSpatialIndex(cellSize);

        this.pointsSkippedByCull = 0;
        this.pointsReplacedByCull = 0;
        this.cullChecksPerformed = 0;
    }

    /**
     * Calling this while a scan is open closes that scan first, so scans never nest. Each call
     * uses up a new scan ID, even if the scan ends up empty.
     */
    public void beginScan() {
        if (this.inScan) {
            this.endScan();
        }

        this.currentScanStartIndex = this.pointCount;
        this.currentScanId = this.nextScanId++;
        this.inScan = true;
    }

    public void addPoint(float x, float y, float z, float nx, float ny, float nz, int color, long timestamp) {
        if (!this.inScan) {
            return;
        }
        if (LidarConfig.CULL_ENABLED) {
            CullResult cullResult = this.checkCulling(x, y, z, timestamp);
            if (cullResult.shouldSkip) {
                ++this.pointsSkippedByCull;
                if (LidarConfig.CULL_DEBUG_LOGGING) {
                    System.out.println("[LIDAR Cull] Skipped point at (" + x + ", " + y + ", " + z + ") - too close to existing point");
                }
                return;
            }
            // Under replaceOlderWithNew the older neighbour is removed first and the new point is
            // then appended at the end, so it joins the open scan instead of taking the old slot.
            if (cullResult.indexToReplace >= 0) {
                this.removePointAtIndexInternal(cullResult.indexToReplace);
                ++this.pointsReplacedByCull;
                if (LidarConfig.CULL_DEBUG_LOGGING) {
                    System.out.println("[LIDAR Cull] Replaced point at index " + cullResult.indexToReplace);
                }
            }
        }
        // Makes room by pruning whole completed scans. A record whose count has fallen to zero is
        // discarded without freeing space, so the loop continues until a slot opens or no
        // completed scans remain.
        while (this.pointCount >= this.maxPoints && !this.completedScans.isEmpty()) {
            this.pruneOldestScan();
        }
        // With no completed scans left, the open scan alone fills the buffer and further points
        // are dropped.
        if (this.pointCount >= this.maxPoints) {
            return;
        }
        int idx = this.pointCount * 6;
        this.positionData[idx] = x;
        this.positionData[idx + 1] = y;
        this.positionData[idx + 2] = z;
        this.positionData[idx + 3] = nx;
        this.positionData[idx + 4] = ny;
        this.positionData[idx + 5] = nz;
        this.colorData[this.pointCount] = color;
        this.timestampData[this.pointCount] = timestamp;
        if (LidarConfig.CULL_ENABLED) {
            // Registered under the slot it was just written to, before pointCount moves past it.
            this.spatialIndex.addPoint(this.pointCount, x, y, z);
        }
        ++this.pointCount;
        this.dirty = true;
    }

    /**
     * Finds the nearest stored point within CULL_DISTANCE among at most CULL_MAX_NEIGHBOR_CHECKS
     * candidates from the index, and compares squared distances so no square root is needed. When
     * no point is that close, the new one is kept. skipNewIfNearby and any unrecognised policy
     * drop the new point. replaceOlderWithNew swaps it in only when the neighbour's timestamp is
     * not later than the new one, so an equal timestamp still replaces.
     */
    private CullResult checkCulling(float x, float y, float z, long timestamp) {
        ++this.cullChecksPerformed;
        float cullDistSq = LidarConfig.CULL_DISTANCE * LidarConfig.CULL_DISTANCE;
        String policy = LidarConfig.CULL_POLICY;

        IntList nearbyIndices = this.spatialIndex.findNearbyPointIndices(x, y, z, LidarConfig.CULL_MAX_NEIGHBOR_CHECKS);

        int closestIndex = -1;
        float closestDistSq = Float.MAX_VALUE;

        for (int i = 0; i < nearbyIndices.size(); ++i) {
            int idx = nearbyIndices.getInt(i);
            // Indices outside the live range are ignored, so entries that no longer match a stored
            // point are skipped.
            if (idx < 0 || idx >= this.pointCount) continue;

            int posIdx = idx * 6;
            float px = this.positionData[posIdx];
            float py = this.positionData[posIdx + 1];
            float pz = this.positionData[posIdx + 2];

            float dx = px - x;
            float dy = py - y;
            float dz = pz - z;
            float distSq = dx * dx + dy * dy + dz * dz;

            // Strict less-than keeps the first candidate found when two lie at exactly the same
            // distance.
            if (distSq <= cullDistSq && distSq < closestDistSq) {
                closestDistSq = distSq;
                closestIndex = idx;
            }
        }

        if (closestIndex < 0) {
            return new CullResult(false, -1);
        }

        if (policy.equals("skipNewIfNearby")) {
            return new CullResult(true, -1);
        } else if (policy.equals("replaceOlderWithNew")) {
            long existingTimestamp = this.timestampData[closestIndex];
            if (existingTimestamp <= timestamp) {
                return new CullResult(false, closestIndex);
            } else {
                return new CullResult(true, -1);
            }
        } else {
            return new CullResult(true, -1);
        }
    }

    /**
     * When shouldSkip is set, the new point is dropped. Otherwise an indexToReplace of zero or
     * more names the slot to remove before appending, and -1 means append only.
     */
    private static class CullResult {
        final boolean shouldSkip;
        final int indexToReplace;

        CullResult(boolean shouldSkip, int indexToReplace) {
            this.shouldSkip = shouldSkip;
            this.indexToReplace = indexToReplace;
        }
    }

    /**
     * Stamps the point with the current wall-clock time and LidarConfig.DEFAULT_POINT_COLOR.
     */
    public void addPoint(float x, float y, float z, float nx, float ny, float nz) {
        this.addPoint(x, y, z, nx, ny, nz, LidarConfig.DEFAULT_POINT_COLOR, System.currentTimeMillis());
    }

    /**
     * Stamps the point with the current wall-clock time.
     */
    public void addPoint(float x, float y, float z, float nx, float ny, float nz, int color) {
        this.addPoint(x, y, z, nx, ny, nz, color, System.currentTimeMillis());
    }

    public void endScan() {
        if (!this.inScan) {
            return;
        }
        // A scan that stored no points leaves no record, though its ID stays used.
        int count = this.pointCount - this.currentScanStartIndex;
        if (count > 0) {
            this.completedScans.addLast(new ScanRecord(this.currentScanId, this.currentScanStartIndex, count));
        }
        this.inScan = false;
    }

    /**
     * Removes the oldest completed scan's points and slides every later point down over them. For
     * example, with scans at (0, 100) and (100, 50) and 150 points, the second scan's 50 points
     * move to slots 0 to 49, its record becomes (0, 50) and pointCount becomes 50.
     */
    private void pruneOldestScan() {
        ScanRecord oldest = this.completedScans.pollFirst();
        if (oldest == null || oldest.count() <= 0) {
            return;
        }
        int removeCount = oldest.count();
        int srcStart = oldest.startIndex() + removeCount;
        int remaining = this.pointCount - srcStart;
        if (remaining > 0) {
            System.arraycopy(this.positionData, srcStart * 6, this.positionData, oldest.startIndex() * 6, remaining * 6);
            System.arraycopy(this.colorData, srcStart, this.colorData, oldest.startIndex(), remaining);
            System.arraycopy(this.timestampData, srcStart, this.timestampData, oldest.startIndex(), remaining);
        }
        this.pointCount -= removeCount;
        // Every remaining record lies after the removed range, so each start moves down by the
        // removed count; records are immutable, so new ones are built.
        Deque<ScanRecord> updated = new ArrayDeque<>(this.completedScans.size());
        for (ScanRecord scan : this.completedScans) {
            updated.addLast(new ScanRecord(scan.scanId(), scan.startIndex() - removeCount, scan.count()));
        }
        this.completedScans.clear();
        this.completedScans.addAll(updated);
        // An open scan that starts at or after the end of the removed range shifts down the same
        // way.
        if (this.inScan && this.currentScanStartIndex >= srcStart) {
            this.currentScanStartIndex -= removeCount;
        }
        if (LidarConfig.CULL_ENABLED) {
            // Every surviving point changed slot, so the index is rebuilt rather than patched.
            this.spatialIndex.rebuild(this.positionData, this.pointCount);
        }
        this.dirty = true;
    }

    /**
     * Deletes one point and closes the gap while keeping array order. The position is read for the
     * index removal before the arrays shift, because afterwards the slot holds a different point.
     */
    private void removePointAtIndexInternal(int index) {
        if (index < 0 || index >= this.pointCount) {
            return;
        }
        if (LidarConfig.CULL_ENABLED) {
            int posIdx = index * 6;
            this.spatialIndex.removePoint(index, this.positionData[posIdx], this.positionData[posIdx + 1], this.positionData[posIdx + 2]);
        }
        int remaining = this.pointCount - index - 1;
        if (remaining > 0) {
            System.arraycopy(this.positionData, (index + 1) * 6, this.positionData, index * 6, remaining * 6);
            System.arraycopy(this.colorData, index + 1, this.colorData, index, remaining);
            System.arraycopy(this.timestampData, index + 1, this.timestampData, index, remaining);
        }
        this.pointCount--;
        // When the last point is removed, no rebuild runs; the earlier removePoint has already
        // taken that point out.
        if (LidarConfig.CULL_ENABLED && this.pointCount > 0) {
            this.spatialIndex.rebuild(this.positionData, this.pointCount);
        }
        this.updateScanRecordsAfterRemoval(index);
        this.dirty = true;
    }

    /**
     * Renumbers scan records around one removed slot: scans after it start one earlier, the scan
     * containing it loses one point, and scans before it are unchanged. A scan can reach a count
     * of zero here and stays in the deque until it is pruned.
     */
    private void updateScanRecordsAfterRemoval(int removedIndex) {
        Deque<ScanRecord> updated = new ArrayDeque<>(this.completedScans.size());
        for (ScanRecord scan : this.completedScans) {
            if (removedIndex < scan.startIndex()) {
                updated.addLast(new ScanRecord(scan.scanId(), scan.startIndex() - 1, scan.count()));
            } else if (removedIndex >= scan.startIndex() && removedIndex < scan.startIndex() + scan.count()) {
                updated.addLast(new ScanRecord(scan.scanId(), scan.startIndex(), scan.count() - 1));
            } else {
                updated.addLast(scan);
            }
        }
        this.completedScans.clear();
        this.completedScans.addAll(updated);

        // A removal inside the open scan leaves its start unchanged, because the points after it
        // still begin at the same slot.
        if (this.inScan && removedIndex < this.currentScanStartIndex) {
            --this.currentScanStartIndex;
        }
    }

    public int getPointCount() {
        return this.pointCount;
    }

    public int getMaxPoints() {
        return this.maxPoints;
    }

    /**
     * Returns the live backing array, not a copy. Only the first getPointCount points are
     * meaningful, and the contents move when points are pruned or removed.
     */
    public float[] getPositionData() {
        return this.positionData;
    }

    public int[] getColorData() {
        return this.colorData;
    }

    public long[] getTimestampData() {
        return this.timestampData;
    }

    /**
     * Includes the open scan, even before it has any points.
     */
    public int getScanCount() {
        return this.completedScans.size() + (this.inScan ? 1 : 0);
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void markClean() {
        this.dirty = false;
    }

    public void markDirty() {
        this.dirty = true;
    }

    /**
     * Resets counts and records without zeroing the arrays; stale values past pointCount are
     * overwritten by later adds. Scan IDs keep counting from where they were.
     */
    public void clear() {
        this.pointCount = 0;
        this.completedScans.clear();
        this.inScan = false;
        this.dirty = true;
        if (LidarConfig.CULL_ENABLED) {
            this.spatialIndex.clear();
        }
        this.pointsSkippedByCull = 0;
        this.pointsReplacedByCull = 0;
        this.cullChecksPerformed = 0;
    }

    public boolean isInScan() {
        return this.inScan;
    }

    /**
     * Still returns the most recently begun scan's ID after endScan.
     */
    public int getCurrentScanId() {
        return this.currentScanId;
    }

    public int getPointsSkippedByCull() {
        return this.pointsSkippedByCull;
    }

    public int getPointsReplacedByCull() {
        return this.pointsReplacedByCull;
    }

    public int getCullChecksPerformed() {
        return this.cullChecksPerformed;
    }

    public LidarSpatialIndex getSpatialIndex() {
        return this.spatialIndex;
    }

    public void resetCullStats() {
        this.pointsSkippedByCull = 0;
        this.pointsReplacedByCull = 0;
        this.cullChecksPerformed = 0;
    }
}
