/*
 * Checks when key handling acts. A sweep starts only on the END tick phase, with no screen open
 * and a level present. Releasing R ends the center scan on that tick, and later ticks add no
 * points.
 */
package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class LidarKeyHandlerTest extends net.mcreator.lidarmodforge.HostTestBase {
    @Test
    void keysActOnlyOnTheEndPhaseInAWorldWithNoScreenOpen() throws Exception {
        load();
        KeyMapping.press(G);
        // Posting only the START phase leaves the pressed G unhandled.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertNull(LidarClient.getActiveScanTask());

        mc.f_91080_ = new Screen() {};
        mc.tick();
        assertNull(LidarClient.getActiveScanTask());

        mc.f_91080_ = null;
        var level = mc.f_91073_;
        mc.f_91073_ = null;
        mc.tick();
        assertNull(LidarClient.getActiveScanTask());

        // The press made at the start survives the three rejected ticks, so the first tick with a
        // level and no screen starts the sweep.
        mc.f_91073_ = level;
        mc.tick();
        assertNotNull(LidarClient.getActiveScanTask());
    }

    @Test
    void releasingRStopsTheCenterScanOnTheNextTick() throws Exception {
        load();
        wall(2, Blocks.f_50069_);
        KeyMapping.press(R);
        mc.tick();
        KeyMapping.release(R);
        mc.tick();
        int points = LidarClient.getPointBuffer().getPointCount();
        assertFalse(LidarClient.isCenterScanActive());
        // The second sound history entry records the looping sound being stopped by the release.
        assertEquals("stopped lidarmodforge:lidarcenterscan", mc.soundManager.history.get(1));
        mc.tick();
        assertEquals(points, LidarClient.getPointBuffer().getPointCount());
    }
}
