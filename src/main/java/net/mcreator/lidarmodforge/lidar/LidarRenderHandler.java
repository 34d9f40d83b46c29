/*
 * Draws lidar output on the client in two places. During world rendering it can cover the view
 * with a coloured quad and then draws every stored point as a small camera-facing square. On the
 * HUD it draws a sweep line with progress text, a centre-scan circle and status text. Both world
 * passes turn depth testing off and restore its earlier state, so the points appear over terrain
 * and over the cover quad, which is drawn first. Quad orientation comes from getCameraVectors,
 * which rebuilds direction vectors from the camera's yaw and pitch, and point data is read from
 * LidarClient's LidarPointBuffer on every frame.
 */
package net.mcreator.lidarmodforge.lidar;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(value = {Dist.CLIENT}, modid = "lidarmodforge")
public class LidarRenderHandler {
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws once per frame at the after-particles stage; all other stages return early.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        LidarPointBuffer buffer = LidarClient.getPointBuffer();
        Camera camera = event.getCamera();
        PoseStack poseStack = event.getPoseStack();
        // The cover quad is drawn before the points, so the points, also drawn with depth testing
        // off, land on top of it.
        if (LidarConfig.ENABLE_BLACK_OVERLAY) {
            renderBlackOverlay(poseStack, camera);
        }
        if (buffer.getPointCount() > 0) {
            renderLidarPoints(poseStack, camera, buffer);
        }
    }

    // Places a square 0.1 units ahead of the camera that extends 400 units each way along the
    // right and up vectors, so it fills the view. BLACK_OVERLAY_COLOR is read as ARGB: alpha in
    // the top byte, then red, green and blue.
    private static void renderBlackOverlay(PoseStack poseStack, Camera camera) {
        // Saves the prior depth-test state so it is re-enabled only if it was on before.
        boolean depthWasEnabled = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        float[] dirs = getCameraVectors(camera);
        float fwdX = dirs[0];
        float fwdY = dirs[1];
        float fwdZ = dirs[2];
        float rightX = dirs[3];
        float rightY = dirs[4];
        float rightZ = dirs[5];
        float upX = dirs[6];
        float upY = dirs[7];
        float upZ = dirs[8];
        float distance = 0.1f;
        float size = 400.0f;
        float cx = fwdX * distance;
        float cy = fwdY * distance;
        float cz = fwdZ * distance;
        float rx = rightX * size;
        float ry = rightY * size;
        float rz = rightZ * size;
        float ux = upX * size;
        float uy = upY * size;
        float uz = upZ * size;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        int color = LidarConfig.BLACK_OVERLAY_COLOR;
        int r = color >> 16 & 0xFF, g = color >> 8 & 0xFF, b = color & 0xFF, a = color >> 24 & 0xFF;
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        buf.m_252986_(matrix, cx - rx - ux, cy - ry - uy, cz - rz - uz).m_6122_(r, g, b, a).m_5752_();
        buf.m_252986_(matrix, cx + rx - ux, cy + ry - uy, cz + rz - uz).m_6122_(r, g, b, a).m_5752_();
        buf.m_252986_(matrix, cx + rx + ux, cy + ry + uy, cz + rz + uz).m_6122_(r, g, b, a).m_5752_();
        buf.m_252986_(matrix, cx - rx + ux, cy - ry + uy, cz - rz + uz).m_6122_(r, g, b, a).m_5752_();
        tess.m_85914_();
        RenderSystem.disableBlend();
        if (depthWasEnabled) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    // Builds one quad per point, POINT_SIZE wide, centred on the point and facing the camera
    // through the right and up vectors. Positions are made relative to the camera position before
    // the pose matrix is applied.
    private static void renderLidarPoints(PoseStack poseStack, Camera camera, LidarPointBuffer buffer) {
        boolean depthWasEnabled = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        long currentTime = System.currentTimeMillis();
        double camX = camera.m_90583_().f_82479_;
        double camY = camera.m_90583_().f_82480_;
        double camZ = camera.m_90583_().f_82481_;
        float[] dirs = getCameraVectors(camera);
        float rightX = dirs[3];
        float rightY = dirs[4];
        float rightZ = dirs[5];
        float upX = dirs[6];
        float upY = dirs[7];
        float upZ = dirs[8];
        float halfSize = LidarConfig.POINT_SIZE * 0.5f;
        float rx = rightX * halfSize;
        float ry = rightY * halfSize;
        float rz = rightZ * halfSize;
        float ux = upX * halfSize;
        float uy = upY * halfSize;
        float uz = upZ * halfSize;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        float[] positions = buffer.getPositionData();
        int[] colors = buffer.getColorData();
        long[] timestamps = buffer.getTimestampData();
        int pointCount = buffer.getPointCount();
        // Clamped to at least 1 ms so the fade never divides by zero.
        long fadeMs = Math.max(1L, LidarConfig.POINT_FADE_MS);
        for (int i = 0; i < pointCount; ++i) {
            int posIdx = i * 6;
            float x = (float)(positions[posIdx] - camX);
            float y = (float)(positions[posIdx + 1] - camY);
            float z = (float)(positions[posIdx + 2] - camZ);
            int color = colors[i];
            int baseAlpha = color >> 24 & 0xFF;
            int r = color >> 16 & 0xFF;
            int g = color >> 8 & 0xFF;
            int b = color & 0xFF;
            // A stored alpha of zero means opaque, so a plain RGB colour such as 0x00FF0000 draws
            // as solid red.
            if (baseAlpha == 0) {
                baseAlpha = 255;
            }
            // Points fade in over fadeMs after being recorded
            long pointAge = currentTime - timestamps[i];
            // For example, with POINT_FADE_MS at 500, a point 250 ms old gets a factor of 0.5 and
            // an alpha of 127 from 255, and from 500 ms on it stays at its base alpha. A timestamp
            // at or after the current time gives no positive alpha, so that point is skipped.
            float fadeAlpha = Math.min(1.0f, (float)pointAge / fadeMs);
            int a = (int)(baseAlpha * fadeAlpha);
            if (a <= 0) continue;
            buf.m_252986_(matrix, x - rx - ux, y - ry - uy, z - rz - uz).m_6122_(r, g, b, a).m_5752_();
            buf.m_252986_(matrix, x + rx - ux, y + ry - uy, z + rz - uz).m_6122_(r, g, b, a).m_5752_();
            buf.m_252986_(matrix, x + rx + ux, y + ry + uy, z + rz + uz).m_6122_(r, g, b, a).m_5752_();
            buf.m_252986_(matrix, x - rx + ux, y - ry + uy, z - rz + uz).m_6122_(r, g, b, a).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
        if (depthWasEnabled) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Runs once per frame, only after the crosshair overlay.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Skips all HUD drawing when mc.f_91073_ is null or mc.f_91066_.f_92062_ is true.
        if (mc.f_91073_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        GuiGraphics guiGraphics = event.getGuiGraphics();
        if (LidarConfig.SHOW_SWEEP_LINE && LidarClient.isScanInProgress()) {
            renderSweepLine(guiGraphics, mc);
        }
        if (LidarClient.isCenterScanActive()) {
            if (LidarConfig.CENTER_SCAN_SHOW_RETICLE) {
                renderCenterScanReticle(guiGraphics, mc);
            }
            if (LidarConfig.CENTER_SCAN_SHOW_HUD) {
                renderCenterScanHUD(guiGraphics, mc);
            }
        }
    }

    // The line rises as progress grows: at a screen height of 480, progress 0 puts it at y 480,
    // 0.25 at 360 and 1 at 0.
    private static void renderSweepLine(GuiGraphics gg, Minecraft mc) {
        float progress = LidarClient.getScanProgress();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        int lineY = (int)((1.0f - progress) * screenHeight);
        int thickness = LidarConfig.SWEEP_LINE_THICKNESS;
        int mainColor = LidarConfig.SWEEP_LINE_COLOR;
        gg.m_280509_(0, lineY - thickness / 2, screenWidth, lineY + thickness / 2 + 1, mainColor);
        // The glow rows below the band fade linearly, from alpha 76 on the first row to 3 on the
        // twentieth (0.3 × (1 − i/20) × 255), and stop at the screen bottom. Each row keeps the
        // line's RGB and replaces its alpha.
        int glowHeight = 20;
        for (int i = 0; i < glowHeight; ++i) {
            int glowY = lineY + thickness / 2 + i + 1;
            if (glowY >= screenHeight) break;
            float glowAlpha = 0.3f * (1.0f - (float)i / glowHeight);
            int glowAlphaInt = (int)(glowAlpha * 255.0f);
            if (glowAlphaInt <= 0) continue;
            gg.m_280509_(0, glowY, screenWidth, glowY + 1, glowAlphaInt << 24 | mainColor & 0xFFFFFF);
        }
        if (LidarConfig.SHOW_SWEEP_PROGRESS) {
            String text = String.format("\u00a7fScanning: \u00a7a%.0f%%", progress * 100.0f);
            int textX = screenWidth / 2 - mc.f_91062_.m_92895_(text) / 2;
            // The text sits 20 pixels below the line but never closer than 30 pixels to the screen
            // bottom.
            int textY = Math.min(screenHeight - 30, lineY + 20);
            gg.m_280056_(mc.f_91062_, text, textX, textY, -1, true);
        }
    }

    // Sizes the circle to the screen area that CENTER_SCAN_FOV_DEGREES covers under the current
    // vertical FOV: a ray at angle θ off centre lands (height/2) × tan θ / tan(fov/2) pixels from
    // the middle. At a height of 480, an FOV of 70 and a 30-degree scan cone, that is 240 × 0.268
    // / 0.700, about 91 pixels.
    private static void renderCenterScanReticle(GuiGraphics gg, Minecraft mc) {
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;
        double fov = getFov(mc);
        double fovRad = Math.toRadians(fov);
        double pxPerRad = screenHeight * 0.5 / Math.tan(fovRad * 0.5);
        double angleRad = Math.toRadians(LidarConfig.CENTER_SCAN_FOV_DEGREES * 0.5);
        int radius = (int)(pxPerRad * Math.tan(angleRad));
        int color = LidarConfig.CENTER_SCAN_RETICLE_COLOR;
        int thickness = Math.max(1, LidarConfig.CENTER_SCAN_RETICLE_THICKNESS);
        // Uses at least 360 samples, or six per pixel of radius for larger circles, so the ring of
        // small squares has no gaps; a radius of 91 gives 546.
        int steps = Math.max(360, radius * 6);
        for (int i = 0; i < steps; ++i) {
            double angle = 2 * Math.PI * i / steps;
            int px = centerX + (int)Math.round(radius * Math.cos(angle));
            int py = centerY + (int)Math.round(radius * Math.sin(angle));
            gg.m_280509_(px, py, px + thickness, py + thickness, color);
        }
        // The centre dot is a square 2 × (thickness + 1) pixels wide.
        int dot = thickness + 1;
        gg.m_280509_(centerX - dot, centerY - dot, centerX + dot, centerY + dot, color);
    }

    private static void renderCenterScanHUD(GuiGraphics gg, Minecraft mc) {
        LidarCenterScanTask task = LidarClient.getCenterScanTask();
        if (task == null) {
            return;
        }
        gg.m_280056_(mc.f_91062_, "\u00a7aCenter scan active", 10, 10, -1, true);
        // The warning appears once the task's point count for this scan reaches
        // CENTER_SCAN_MAX_POINTS, centred 40 pixels above the screen bottom.
        if (task.getPointsThisScan() >= LidarConfig.CENTER_SCAN_MAX_POINTS) {
            String msg = "\u00a7cPoint limit reached!";
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();
            gg.m_280056_(mc.f_91062_, msg, w / 2 - mc.f_91062_.m_92895_(msg) / 2, h - 40, -1, true);
        }
    }

    // Returns nine floats: forward, right and a third axis, each as x, y, z. Yaw and pitch are
    // negated before the trigonometry, right always stays horizontal, and the third axis is right
    // × forward. At yaw 0 and pitch 0 this gives forward (0, 0, 1), right (1, 0, 0) and third (0,
    // −1, 0); the square quads built from them are symmetric, so the sign of that axis does not
    // change their shape.
    private static float[] getCameraVectors(Camera camera) {
        float yaw = camera.m_90590_();
        float pitch = camera.m_90589_();
        double yawRad = Math.toRadians(-yaw);
        double pitchRad = Math.toRadians(-pitch);
        double cosYaw = Math.cos(yawRad);
        double sinYaw = Math.sin(yawRad);
        double cosPitch = Math.cos(pitchRad);
        double sinPitch = Math.sin(pitchRad);
        float fwdX = (float)(cosPitch * sinYaw);
        float fwdY = (float)sinPitch;
        float fwdZ = (float)(cosPitch * cosYaw);
        float rightX = (float)cosYaw;
        float rightY = 0.0f;
        float rightZ = (float)(-sinYaw);
        float upX = rightY * fwdZ - rightZ * fwdY;
        float upY = rightZ * fwdX - rightX * fwdZ;
        float upZ = rightX * fwdY - rightY * fwdX;
        float upLen = (float)Math.sqrt(upX * upX + upY * upY + upZ * upZ);
        // Normalisation is skipped for a near-zero length so the division is never by zero.
        if (upLen > 1.0E-4f) {
            upX /= upLen;
            upY /= upLen;
            upZ /= upLen;
        }
        return new float[]{fwdX, fwdY, fwdZ, rightX, rightY, rightZ, upX, upY, upZ};
    }

    // Any exception while reading the FOV setting falls back to 70 degrees.
    private static double getFov(Minecraft mc) {
        try {
            return mc.f_91066_.m_231837_().m_231551_().doubleValue();
        }
        catch (Exception ignored) {
            return 70.0;
        }
    }
}
