/*
 * Drives scans through HostTestBase and checks what lands in the point buffer. It covers the
 * colour of each hit source, sweep coverage of the field of view, and the center scan's cone,
 * looping sound and per-hold point cap. It also covers culling spacing, clearing, and which hit
 * wins when a block and an entity meet at the same distance. Points are told apart by their
 * colour.
 */
package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LidarScanTest extends net.mcreator.lidarmodforge.HostTestBase {
    /**
     * Expected colours for hits on the stone wall and on a boat.
     */
    static final int STONE = 0xFF707070, BOAT = 0xFF8B4513;

    @Test
    void sweepScanColoursBlocksAndEntitiesAndUpdatesStatistics() throws Exception {
        load();
        mc.blockColors.register(0x91BD59, Blocks.f_50440_);
        // A wall three blocks ahead: an override block, tinted grass, stone (map colour) and water.
        for (int x = -5; x <= 5; x++) {
            Block block = x < 0 ? Blocks.f_50074_ : x == 0 ? Blocks.f_50440_ : x == 1 ? Blocks.f_50069_ : Blocks.f_49990_;
            for (int y = -4; y <= 5; y++) mc.f_91073_.setBlock(new BlockPos(x, y, 3), block.defaultBlockState());
        }
        mc.f_91073_.addEntity(new Animal() {}.place(-1.2, 0, 2.5, 0.5F, 0.5F));
        mc.f_91073_.addEntity(new Monster() {}.place(1.5, 0, 2.5, 0.5F, 0.5F));
        // The entities at z 2.5 stand in front of the wall at z 3, so rays reach them first.
        mc.f_91073_.addEntity(new Boat().place(2.5, 0, 2.5, 0.5F, 0.5F));
        int scans = LidarClient.getTotalScans();
        KeyMapping.press(G);
        mc.tick();
        LidarScanTask running = LidarClient.getActiveScanTask();
        sweep(); // G again while the sweep runs is ignored
        assertNotNull(running);
        assertTrue(running.isCompleted());
        assertEquals(List.of("played lidarmodforge:lidarscan"), mc.soundManager.history);
        // Seven colours are expected: the override, the registered tint with alpha forced to 0xFF,
        // stone, water, and one colour for each of the three entities.
        assertEquals(Set.of(0xFFFFD700, 0xFF91BD59, STONE, 0xFF00BFFF, 0xFF4444FF, 0xFFFF4444, BOAT),
                Arrays.stream(colors()).boxed().collect(Collectors.toSet()));
        // 2.995 is the wall face at z 3 moved 0.005 back toward the camera.
        assertEquals(2.995f, LidarClient.getPointBuffer().getPositionData()[2], 1e-6); // pushed out of the wall
        assertEquals(scans + 1, LidarClient.getTotalScans());
        assertTrue(LidarClient.getLastScanHits() >= colors().length);
        // HostTestBase sets scan_duration_ms to 100, so the recorded sweep time cannot be shorter.
        assertTrue(LidarClient.getLastScanTimeMs() >= 100);
    }

    @Test
    void theSweepCoversThePlayersFieldOfView() throws Exception {
        load();
        wall(3, Blocks.f_50069_);
        mc.f_91066_.m_231837_().m_231514_(30);
        sweep();
        float[] positions = LidarClient.getPointBuffer().getPositionData();
        // The wall face at z 3 lies 2.5 from the camera at z 0.5. With a 30 degree view the
        // half-height there is 2.5 * tan 15° ≈ 0.67, and the highest point must land within 90 %
        // to 100 % of it.
        double halfHeight = 2.5 * Math.tan(Math.toRadians(15)), highest = 0;
        for (int i = 0; i < LidarClient.getPointBuffer().getPointCount(); i++) highest = Math.max(highest, positions[i * 6 + 1] - 0.5);
        assertTrue(highest <= halfHeight && highest > 0.9 * halfHeight, "highest " + highest);
    }

    @Test
    void holdingRScansTheViewCentreWithALoopingSoundUntilReleased() throws Exception {
        load("lidar.center_scan.samples_per_tick = 50", "lidar.culling.enabled = false");
        wall(2, Blocks.f_50069_);
        KeyMapping.press(R);
        mc.tick();
        mc.tick();
        // Two ticks of 50 samples each, with culling off, give 100 points.
        assertEquals(100, LidarClient.getCenterScanTask().getPointsThisScan());
        float[] positions = LidarClient.getPointBuffer().getPositionData();
        for (int i = 0; i < 100; i++) { // inside the 12 degree cone around the centre
            // The wall face is 1.5 from the camera, so a 6 degree half-angle allows a radius of
            // about 0.158, plus 2 % slack.
            assertTrue(Math.hypot(positions[i * 6] - 0.5, positions[i * 6 + 1] - 0.5) < 1.5 * Math.tan(Math.toRadians(6)) * 1.02);
        }
        assertEquals(List.of("played lidarmodforge:lidarcenterscan (looping)"), mc.soundManager.history);
        Thread.sleep(1000);
        mc.tick();
        assertEquals(100, LidarClient.getCenterScanTask().getRecentHitsPerSecond());
        KeyMapping.release(R);
        mc.tick();
        assertFalse(LidarClient.isCenterScanActive());
        assertTrue(mc.soundManager.playing.isEmpty());
        // The three ticks while R was held give three batches of 50.
        assertEquals(150, LidarClient.getPointBuffer().getPointCount());

        load("lidar.center_scan.enabled = false");
        KeyMapping.press(R);
        mc.tick();
        assertFalse(LidarClient.isCenterScanActive());
        // With the center scan disabled, R starts nothing, and the history keeps only the play and
        // stop entries from the previous hold.
        assertEquals(2, mc.soundManager.history.size());
    }

    @Test
    void cullingKeepsStoredPointsApart() throws Exception {
        load("lidar.center_scan.samples_per_tick = 300");
        wall(2, Blocks.f_50069_);
        KeyMapping.press(R);
        mc.tick();
        int kept = LidarClient.getPointBuffer().getPointCount();
        // Culling drops some of the 300 samples, and every kept pair must end up more than 0.125
        // apart in the wall plane.
        assertTrue(kept > 0 && kept < 300, "kept " + kept);
        float[] data = LidarClient.getPointBuffer().getPositionData();
        for (int i = 0; i < kept; i++) {
            for (int j = 0; j < i; j++) {
                assertTrue(Math.hypot(data[i * 6] - data[j * 6], data[i * 6 + 1] - data[j * 6 + 1]) > 0.125);
            }
        }
    }

    @Test
    void clearAllPointsEmptiesTheBufferAndStopsBothScans() throws Exception {
        load("lidar.scanning.scan_duration_ms = 5000");
        wall(2, Blocks.f_50069_);
        KeyMapping.press(G);
        KeyMapping.press(R);
        mc.tick();
        mc.tick();
        assertTrue(LidarClient.isScanInProgress() && LidarClient.isCenterScanActive());
        LidarClient.clearAllPoints();
        assertEquals(0, LidarClient.getPointBuffer().getPointCount());
        assertNull(LidarClient.getActiveScanTask());
        assertFalse(LidarClient.isCenterScanActive());
        // The first two history entries come from starting the two scans; the third is the stop
        // caused by clearing.
        assertEquals("stopped lidarmodforge:lidarcenterscan", mc.soundManager.history.get(2));
    }

    /** Sweeps, then center scans for one tick, each from an empty buffer; returns the points' colours of each. */
    static List<int[]> bothScans() throws Exception {
        sweep();
        int[] sweep = colors();
        // Clearing here means the second array holds only center-scan points.
        LidarClient.clearAllPoints();
        KeyMapping.press(R);
        mc.tick();
        // Releasing R before the next tick limits the hold to one tick of samples.
        KeyMapping.release(R);
        mc.tick();
        return List.of(sweep, colors());
    }

    @Test
    void aNearerEntityWinsAndATieGoesToTheBlock() throws Exception {
        load();
        wall(1, Blocks.f_50069_);
        Boat boat = new Boat();
        mc.f_91073_.addEntity(boat.place(0.5, -1, 3, 4F, 3F)); // its face is flush with the wall's
        for (int[] colors : bothScans()) assertTrue(colors.length > 0 && Arrays.stream(colors).allMatch(c -> c == STONE));
        LidarClient.clearAllPoints();
        boat.place(0.5, -1, 2.9, 4F, 3F); // now 0.1 nearer
        for (int[] colors : bothScans()) assertTrue(colors.length > 0 && Arrays.stream(colors).allMatch(c -> c == BOAT));
    }

    @Test
    void aMissAndThePlayerAddNothing() throws Exception {
        load();
        // The player's own box fills the view, and rays that meet only the player produce no
        // points.
        mc.f_91074_.place(0.5, -1, 3, 4F, 3F); // the player's box fills the view
        for (int[] colors : bothScans()) assertEquals(0, colors.length);
        assertEquals(0, LidarClient.getLastScanHits());
        assertEquals(0, LidarClient.getCenterScanTask().getPointsThisScan());
    }

    @Test
    void aHoldStopsAtItsPointCapAndTheNextHoldStartsAgain() throws Exception {
        load("lidar.center_scan.samples_per_tick = 700", "lidar.center_scan.max_points = 1000");
        wall(2, Blocks.f_50069_);
        KeyMapping.press(R);
        // Three ticks of 700 would give 2100 points, but the hold stops at its cap of 1000.
        for (int tick = 0; tick < 3; tick++) mc.tick();
        assertEquals(1000, LidarClient.getCenterScanTask().getPointsThisScan());
        KeyMapping.release(R);
        mc.tick();
        KeyMapping.press(R);
        mc.tick();
        // The new hold's count starts again from zero, so one tick gives 700.
        assertEquals(700, LidarClient.getCenterScanTask().getPointsThisScan());
    }
}
