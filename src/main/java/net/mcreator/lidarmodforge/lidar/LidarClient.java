/*
 * Coordinates client-side LIDAR scanning through static state, with one shared point buffer
 * feeding both a one-shot sweep and a toggled center-view scan. doScan creates a LidarScanTask and
 * plays a sound. tickScan advances that task each tick, and when tick reports it finished, it
 * records hits and elapsed time, counts the scan and marks the renderer dirty. startCenterScan and
 * stopCenterScan switch a lazily created LidarCenterScanTask and a looping sound, and
 * tickCenterScan drives that task each tick. clearAllPoints empties the buffer, cancels any sweep
 * and stops the center scan.
 */
package net.mcreator.lidarmodforge.lidar;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.lidarmodforge.init.LidarmodforgeModSounds;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

/**
 * Main client-side LIDAR scanning controller
 * Starts scans and stores the active scan
 */
public class LidarClient {
    
    private static final Logger LOGGER = LogManager.getLogger(LidarClient.class);
    
    // Key binding for manual scanning
public static final KeyMapping LIDAR_KEY = new KeyMapping(
    "key.lidarmodforge.scan",
    InputConstants.Type.KEYSYM,
    GLFW.GLFW_KEY_G,
    "key.categories.lidarmodforge"
);

// Key binding for center view scanning
public static final KeyMapping CENTER_SCAN_KEY = new KeyMapping(
    "key.lidarmodforge.center_scan",
    InputConstants.Type.KEYSYM,
    GLFW.GLFW_KEY_R,
    "key.categories.lidarmodforge"
);

/**
 * Created once with capacity LidarConfig.MAX_POINTS and shared by every sweep task and the center
 * task, so points from both modes build up together until clearAllPoints.
 */
private static final LidarPointBuffer pointBuffer = new LidarPointBuffer(LidarConfig.MAX_POINTS);
/**
 * Null when no sweep is held; doScan sets it, and tickScan or clearAllPoints clears it.
 */
private static LidarScanTask activeScanTask = null;
/**
 * Created on the first startCenterScan and then reused; stopping keeps the object, so isActive
 * tells running from idle.
 */
private static LidarCenterScanTask centerScanTask = null;
    
/**
 * These change only when tickScan sees a sweep finish, so a sweep cancelled by clearAllPoints
 * leaves them as they were.
 */
private static int totalScans = 0;
private static int lastScanHits = 0;
private static long lastScanTimeMs = 0;
/**
 * Guards against a second looping center sound: startCenterScan builds one only while this is
 * null, and stopCenterScanSound clears it.
 */
private static SimpleSoundInstance centerScanSoundInstance = null;
    
    private LidarClient() {
        // Utility class
    }
    
    /**
     * Start a LIDAR scan
     */
    public static void doScan() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        
        // A key press while a sweep is unfinished is ignored rather than restarting it, so at most
        // one unfinished sweep exists.
        if (activeScanTask != null && !activeScanTask.isCompleted()) {
            // Already scanning - ignore
            return;
        }
        
        // Play scan sound
        try {
            // A failure to play the sound is only logged, so the scan still starts.
            mc.f_91073_.m_7785_(
                mc.f_91074_.m_20185_(),
                mc.f_91074_.m_20186_(),
                mc.f_91074_.m_20189_(),
                LidarmodforgeModSounds.LIDARSCAN.get(),
                SoundSource.PLAYERS,
                1.0f,
                1.0f,
                false
            );
        } catch (Exception e) {
            LOGGER.error("Failed to play LIDAR scan sound", e);
        }
        
        activeScanTask = new LidarScanTask(pointBuffer);
        LOGGER.info("Started new LIDAR sweep scan");
    }
    
    /**
     * Update active scan (call every client tick)
     */
    public static void tickScan() {
        if (activeScanTask == null) {
            return;
        }
        
        // A false return, not isCompleted, is what triggers collecting the statistics and
        // releasing the task.
        boolean stillRunning = activeScanTask.tick();
        
        if (!stillRunning) {
            // Scan completed
            lastScanHits = activeScanTask.getTotalHits();
            lastScanTimeMs = activeScanTask.getElapsedMs();
            totalScans++;
            // Releasing the reference makes isScanInProgress false and getScanProgress return 0.
            activeScanTask = null;
            
            // Mark renderer dirty
            LidarRenderer.markDirty();
        }
    }
    
    /**
     * Check if scanning is in progress
     */
    public static boolean isScanInProgress() {
        // Both checks are needed because a finished task can stay referenced until the next
        // tickScan collects it.
        return activeScanTask != null && !activeScanTask.isCompleted();
    }
    
    /**
     * Get scan progress (0.0 when no scan is active)
     */
    public static float getScanProgress() {
        if (activeScanTask == null) {
            return 0.0f;
        }
        return activeScanTask.getProgress();
    }
    
    /**
     * Get active scan task
     */
    public static LidarScanTask getActiveScanTask() {
        return activeScanTask;
    }
    
    /**
     * Get point buffer
     */
    public static LidarPointBuffer getPointBuffer() {
        return pointBuffer;
    }
    
    /**
     * Statistics getters
     */
    public static int getTotalScans() {
        return totalScans;
    }
    
    public static int getLastScanHits() {
        return lastScanHits;
    }
    
    public static long getLastScanTimeMs() {
        return lastScanTimeMs;
    }
    
    /**
     * Clear all points
     */
    public static void clearAllPoints() {
        // The sweep is discarded without touching the statistics, and the center task is stopped
        // but kept for reuse.
        pointBuffer.clear();
        if (activeScanTask != null) {
            activeScanTask.cancel();
            activeScanTask = null;
        }
        if (centerScanTask != null) {
            centerScanTask.stop();
            stopCenterScanSound();
        }
        LidarRenderer.markDirty();
    }
    
    // ==================== CENTER VIEW SCANNING ====================
    
    /**
     * Start center view scanning
     */
    public static void startCenterScan() {
        // With center scanning turned off in config, the call does nothing, and no task or sound
        // is created.
        if (!LidarConfig.ENABLE_CENTER_SCAN) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        
        if (centerScanTask == null) {
            centerScanTask = new LidarCenterScanTask(pointBuffer);
        }
        
        // Calling this while the scan is already active does nothing, so repeated presses neither
        // restart the scan nor stack sounds.
        if (!centerScanTask.isActive()) {
            centerScanTask.start();
            
            // Play center scan sound
            try {
                if (centerScanSoundInstance == null) {
                    // Volume 0.5 and pitch 1.0, looping with no delay, and no attenuation at
                    // relative position zero, so it plays at a steady volume wherever the player
                    // stands.
                    centerScanSoundInstance = new SimpleSoundInstance(
                        new ResourceLocation("lidarmodforge:lidarcenterscan"),
                        SoundSource.PLAYERS,
                        0.5f,
                        1.0f,
                        RandomSource.m_216327_(),
                        true,
                        0,
                        SoundInstance.Attenuation.NONE,
                        0.0,
                        0.0,
                        0.0,
                        true
                    );
                    mc.m_91106_().m_120367_(centerScanSoundInstance);
                }
            } catch (Exception e) {
                LOGGER.error("Failed to play center scan sound", e);
            }
        }
    }
    
    /**
     * Stop center view scanning
     */
    public static void stopCenterScan() {
        if (centerScanTask != null && centerScanTask.isActive()) {
            centerScanTask.stop();
            stopCenterScanSound();
        }
    }
    
    /**
     * Stop center scan sound
     */
    private static void stopCenterScanSound() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (centerScanSoundInstance != null) {
                // Nulling the field lets the next startCenterScan build and play a fresh looping
                // instance.
                mc.m_91106_().m_120399_(centerScanSoundInstance);
                centerScanSoundInstance = null;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to stop center scan sound", e);
        }
    }
    
    /**
     * Update center view scan (call every client tick)
     */
    public static void tickCenterScan() {
        // The task's own tick also calls stop if f_91073_ or f_91074_ becomes null, but that path
        // leaves the looping sound and its field untouched.
        if (centerScanTask != null && centerScanTask.isActive()) {
            centerScanTask.tick();
        }
    }
    
    /**
     * Check if center scanning is active
     */
    public static boolean isCenterScanActive() {
        return centerScanTask != null && centerScanTask.isActive();
    }
    
    /**
     * Get center scan task
     */
    public static LidarCenterScanTask getCenterScanTask() {
        return centerScanTask;
    }
}
