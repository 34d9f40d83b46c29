/*
 * Renders frames against the stub Tesselator and GuiGraphics, which record vertex colours, HUD
 * fills and strings, and checks what was drawn. The world pass draws an optional black overlay
 * quad, then four vertices per stored point, and points fade in over point_fade_ms. The sweep HUD
 * shows a line with a glow and progress text. The center-scan HUD shows a green reticle and a
 * point-limit warning.
 */
package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class LidarRenderHandlerTest extends net.mcreator.lidarmodforge.HostTestBase {
    static List<int[]> draws() { return Tesselator.m_85913_().draws; }

    @Test
    void theWorldFrameDrawsTheBlackOverlayThenAQuadPerPoint() throws Exception {
        load("lidar.lidar_vision.black_overlay_color = " + 0x80102030);
        wall(2, Blocks.f_50069_);
        sweep();
        mc.render();
        // The overlay is one quad whose four vertices all carry the configured ARGB value
        // unchanged, alpha 0x80 included.
        assertArrayEquals(new int[] {0x80102030, 0x80102030, 0x80102030, 0x80102030}, draws().get(0));
        assertEquals(LidarClient.getPointBuffer().getPointCount() * 4, draws().get(1).length);
        assertEquals(0xFF707070, draws().get(1)[0]);

        // Reloading with the overlay off leaves only the points draw in the frame.
        load("lidar.lidar_vision.enable_black_overlay = false");
        mc.render();
        assertEquals(1, draws().size());
    }

    @Test
    void pointsFadeInAndZeroAlphaColoursAreOpaqueWithDepthTestingRestored() throws Exception {
        load("lidar.rendering.point_fade_ms = 5000");
        LidarPointBuffer buffer = LidarClient.getPointBuffer();
        long now = System.currentTimeMillis();
        buffer.beginScan();
        // Half of the 5000 ms fade has passed, so alpha should be about 255 * 2500 / 5000 = 127.
        buffer.addPoint(0, 0, 5, 0, 0, -1, 0xFF102030, now - 2500);
        // The stored alpha is 0 and 9000 ms is past the whole fade, so this point is expected
        // fully opaque as 0xFF405060.
        buffer.addPoint(1, 0, 5, 0, 0, -1, 0x00405060, now - 9000);
        buffer.addPoint(2, 0, 5, 0, 0, -1, 0xFF708090, now + 5000); // not due yet
        buffer.endScan();
        mc.render();
        int[] points = draws().get(1);
        // Two of the three points are drawn, four vertices each; the one timestamped in the future
        // is skipped.
        assertEquals(8, points.length);
        assertEquals(0x102030, points[0] & 0xFFFFFF);
        assertEquals(127, points[0] >>> 24, 3);
        assertEquals(0xFF405060, points[4]);
        assertTrue(GL11.glIsEnabled(GL11.GL_DEPTH_TEST));
    }

    @Test
    void theSweepHudShowsTheLineAndProgress() throws Exception {
        load("lidar.scanning.scan_duration_ms = 1000");
        KeyMapping.press(G);
        mc.tick();
        Thread.sleep(300);
        GuiGraphics gui = mc.render();
        int[] line = gui.fills.get(0);
        // The line is a 3 px fill across the full 427 px GUI width, ending at row line[3], in
        // colour 0xAAFF4444.
        assertArrayEquals(new int[] {0, line[3] - 3, 427, line[3], 0xAAFF4444}, line);
        assertTrue(line[1] > 100 && line[1] < 180, "line at " + line[1]);
        // A 20 px glow under the line, its alpha falling from 76 to 3.
        assertEquals(21, gui.fills.size());
        // The first glow row is 1 px high and sits directly under the line.
        assertArrayEquals(new int[] {0, line[3], 427, line[3] + 1, 76 << 24 | 0xFF4444}, gui.fills.get(1));
        assertEquals(3 << 24 | 0xFF4444, gui.fills.get(20)[4]);
        assertTrue(gui.strings.get(0).matches("\u00a7fScanning: \u00a7a[0-9]+%"), gui.strings.get(0));

        // With f_92062_ set, the HUD draws neither fills nor strings.
        mc.f_91066_.f_92062_ = true;
        gui = mc.render();
        assertTrue(gui.fills.isEmpty() && gui.strings.isEmpty());
    }

    @Test
    void theCenterScanHudShowsTheReticleAndThePointLimit() throws Exception {
        load("lidar.center_scan.samples_per_tick = 1000", "lidar.center_scan.max_points = 1000");
        wall(2, Blocks.f_50069_);
        // This 50 degree view angle feeds the reticle radius computed below.
        mc.f_91066_.m_231837_().m_231514_(50);
        KeyMapping.press(R);
        mc.tick();
        GuiGraphics gui = mc.render();
        assertTrue(gui.fills.size() > 360 && gui.fills.stream().allMatch(f -> f[4] == 0x8800FF00));
        // The ring's radius: 12 degrees of the player's 50 degree view 240 px high.
        int radius = (int) (120 / Math.tan(Math.toRadians(25)) * Math.tan(Math.toRadians(6)));
        // On a 240 px tall GUI, 120 / tan 25° ≈ 257.3 px, and times tan 6° ≈ 0.1051 that gives 27
        // px. So the first fill is a 2 px dot at x = 213 + 27, y = 120.
        assertArrayEquals(new int[] {427 / 2 + radius, 120, 427 / 2 + radius + 2, 122, 0x8800FF00}, gui.fills.get(0));
        // 1000 samples in one tick reach max_points = 1000, so the warning line follows the active
        // line.
        assertEquals(List.of("\u00a7aCenter scan active", "\u00a7cPoint limit reached!"), gui.strings);
    }
}
