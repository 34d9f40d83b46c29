/*
 * Holds the LIDAR tunables as public static fields that the rest of the client reads directly.
 * Every field that loadFromConfig fills starts at the same value as its default in LidarModConfig,
 * so code that runs before loading sees those defaults. loadFromConfig then overwrites them from
 * LidarModConfig.CLIENT. Only the two key codes are final.
 */
package net.mcreator.lidarmodforge.lidar;

import org.lwjgl.glfw.GLFW;

public final class LidarConfig {

    private LidarConfig() {} // Prevent instantiation

    // ===== INPUT KEYS =====
    public static final int KEY_LIDAR = GLFW.GLFW_KEY_G;
    /**
     * Like KEY_LIDAR above, this is a fixed GLFW key code that loadFromConfig never changes.
     */
    public static final int KEY_CENTER_SCAN = GLFW.GLFW_KEY_R;

    // ===== SCANNING PARAMETERS =====
    // These are cached from config file and control the scanning behavior
    public static boolean ENABLE_LIDAR_VIEW = true;

    // Basic sweep configuration
    public static int RAYS_PER_SCAN = 10000;
    /**
     * Measured in blocks; the config spec limits the stored value to 1.0 through 512.0.
     */
    public static double POINT_MAX_RANGE = 128.0;
    /**
     * Stored as a long, although the config entry is an int; loadFromConfig widens it.
     */
    public static long SCAN_DURATION_MS = 2000;
    public static int MAX_POINTS = 100000;

    // ===== RENDERING =====
    public static float POINT_SIZE = 0.08f;
    /**
     * LidarColorResolver returns this on its last branch, when no override, tint or map color
     * applies.
     */
    public static int DEFAULT_POINT_COLOR = 0xFFFF0000; // ARGB: Red
    public static double SURFACE_OFFSET = 0.005;
    public static long POINT_FADE_MS = 200;

    // ===== SWEEP OVERLAY =====
    public static boolean SHOW_SWEEP_LINE = true;
    public static int SWEEP_LINE_COLOR = 0xAAFF4444; // ARGB
    public static int SWEEP_LINE_THICKNESS = 2;
    public static boolean SHOW_SWEEP_PROGRESS = true;
    
    // ===== LIDAR VIEW MODE =====
    public static boolean ENABLE_BLACK_OVERLAY = true;
    public static int BLACK_OVERLAY_COLOR = 0xFF000000; // ARGB - Pure black

    // ===== CENTER SCAN MODE =====
    public static boolean ENABLE_CENTER_SCAN = true;
    public static float CENTER_SCAN_FOV_DEGREES = 12.0f;
    public static int CENTER_SCAN_SAMPLES_PER_TICK = 100;
    public static int CENTER_SCAN_MAX_POINTS = 50000;
    public static float CENTER_SCAN_JITTER = 0.3f;
    public static float CENTER_SCAN_GAUSSIAN_SIGMA = 0.4f;
    public static boolean CENTER_SCAN_SHOW_RETICLE = true;
    public static int CENTER_SCAN_RETICLE_COLOR = 0x8800FF00; // ARGB
    public static int CENTER_SCAN_RETICLE_THICKNESS = 2;
    public static boolean CENTER_SCAN_SHOW_HUD = true;
    public static int CENTER_SCAN_POINT_TTL_TICKS = 0; // 0 = permanent

    // ===== POINT CULLING / DEDUPLICATION =====
    public static boolean CULL_ENABLED = true;
    public static float CULL_DISTANCE = 0.125f;
    public static String CULL_POLICY = "skipNewIfNearby"; // "skipNewIfNearby" or "replaceOlderWithNew"
    public static float CULL_CELL_SIZE_MULTIPLIER = 1.2f;
    public static int CULL_MAX_NEIGHBOR_CHECKS = 100;
    public static boolean CULL_DEBUG_LOGGING = false;

    /**
     * Load all configuration values from the config file
     */
    public static void loadFromConfig() {
        // Scanning parameters
        RAYS_PER_SCAN = LidarModConfig.CLIENT.rays_per_scan.get();
        // Each read goes through a ForgeConfigSpec value. For the file's settings to replace the
        // defaults above, this must run after LidarModConfig.register and after Forge has loaded
        // the client config.
        POINT_MAX_RANGE = LidarModConfig.CLIENT.point_max_range.get();
        // The IntValue arrives as an Integer and is widened to long for the millisecond field.
        SCAN_DURATION_MS = LidarModConfig.CLIENT.scan_duration_ms.get().longValue();

        // Buffer
        MAX_POINTS = LidarModConfig.CLIENT.max_points.get();

        // Rendering
        POINT_SIZE = LidarModConfig.CLIENT.point_size.get().floatValue();
        // The loaded int may be negative, because colors with the top alpha bit set, such as
        // 0xFFFF0000, are negative as Java ints.
        DEFAULT_POINT_COLOR = LidarModConfig.CLIENT.default_point_color.get();
        SURFACE_OFFSET = LidarModConfig.CLIENT.surface_offset.get();
        POINT_FADE_MS = LidarModConfig.CLIENT.point_fade_ms.get().longValue();

        // HUD
        SHOW_SWEEP_LINE = LidarModConfig.CLIENT.show_sweep_line.get();
        SWEEP_LINE_COLOR = LidarModConfig.CLIENT.sweep_line_color.get();
        SWEEP_LINE_THICKNESS = LidarModConfig.CLIENT.sweep_line_thickness.get();
        SHOW_SWEEP_PROGRESS = LidarModConfig.CLIENT.show_sweep_progress.get();

        // LIDAR View Mode
        ENABLE_LIDAR_VIEW = LidarModConfig.CLIENT.enable_lidar_view.get();
        ENABLE_BLACK_OVERLAY = LidarModConfig.CLIENT.enable_black_overlay.get();
        BLACK_OVERLAY_COLOR = LidarModConfig.CLIENT.black_overlay_color.get();

        // Center scan
        ENABLE_CENTER_SCAN = LidarModConfig.CLIENT.center_scan_enabled.get();
        // Double entries are narrowed to float with floatValue, so 12.0 becomes 12.0f and fine
        // fractions may round.
        CENTER_SCAN_FOV_DEGREES = LidarModConfig.CLIENT.center_scan_fov_degrees.get().floatValue();
        CENTER_SCAN_SAMPLES_PER_TICK = LidarModConfig.CLIENT.center_scan_samples_per_tick.get();
        CENTER_SCAN_MAX_POINTS = LidarModConfig.CLIENT.center_scan_max_points.get();
        CENTER_SCAN_JITTER = LidarModConfig.CLIENT.center_scan_jitter.get().floatValue();
        CENTER_SCAN_SHOW_RETICLE = LidarModConfig.CLIENT.center_scan_show_reticle.get();
        CENTER_SCAN_RETICLE_COLOR = LidarModConfig.CLIENT.center_scan_reticle_color.get();
        CENTER_SCAN_RETICLE_THICKNESS = LidarModConfig.CLIENT.center_scan_reticle_thickness.get();
        CENTER_SCAN_SHOW_HUD = LidarModConfig.CLIENT.center_scan_show_hud.get();
        CENTER_SCAN_POINT_TTL_TICKS = LidarModConfig.CLIENT.center_scan_point_ttl_ticks.get();

        // Culling
        CULL_ENABLED = LidarModConfig.CLIENT.cull_enabled.get();
        CULL_DISTANCE = LidarModConfig.CLIENT.cull_distance.get().floatValue();
        // Copied as the raw string from the file, without checking it against the two policy
        // names.
        CULL_POLICY = LidarModConfig.CLIENT.cull_policy.get();
        CULL_CELL_SIZE_MULTIPLIER = LidarModConfig.CLIENT.cull_cell_size_multiplier.get().floatValue();
        CULL_MAX_NEIGHBOR_CHECKS = LidarModConfig.CLIENT.cull_max_neighbor_checks.get();
    }
}
