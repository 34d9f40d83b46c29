/*
 * Declares the client-side Forge config spec for the LIDAR settings and exposes its values. The
 * static initializer runs ClientConfig's constructor against one builder, which defines every
 * entry and produces both the value holder CLIENT and the built CLIENT_SPEC in the same pass.
 * register hands CLIENT_SPEC to Forge as a CLIENT config. LidarConfig.loadFromConfig later reads
 * each entry through CLIENT and caches it in plain static fields.
 */
package net.mcreator.lidarmodforge.lidar;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Comprehensive configuration for the LIDAR mod
 */
public class LidarModConfig {

    /**
     * Holds the typed handles; calling get on a handle reads the value Forge has loaded for that
     * entry.
     */
    public static final ClientConfig CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        // configure calls ClientConfig::new with the builder and then builds the spec, so CLIENT
        // and CLIENT_SPEC describe the same set of entries.
        final Pair<ClientConfig, ForgeConfigSpec> specPair =
                new ForgeConfigSpec.Builder().configure(ClientConfig::new);
        CLIENT = specPair.getLeft();
        CLIENT_SPEC = specPair.getRight();
    }

    public static void register() {
        try {
            // Registers the spec under ModConfig.Type.CLIENT, tying these entries to this mod's
            // client config file.
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
        } catch (Exception e) {
            // The failure is printed to stderr and not rethrown, so mod loading goes on without
            // the spec being registered.
            System.err.println("[LidarMod] Failed to register config: " + e.getMessage());
        }
    }

    /**
     * Every field is a final handle assigned once in the constructor below, and the field groups
     * follow the same sections the constructor pushes.
     */
    public static class ClientConfig {
        // ===== SWEEP/BASIC LIDAR PARAMETERS =====
        public final ForgeConfigSpec.IntValue rays_per_scan;
        public final ForgeConfigSpec.DoubleValue point_max_range;
        public final ForgeConfigSpec.IntValue scan_duration_ms;

        // ===== POINT BUFFER =====
        public final ForgeConfigSpec.IntValue max_points;

        // ===== RENDERING =====
        public final ForgeConfigSpec.DoubleValue point_size;
        public final ForgeConfigSpec.IntValue default_point_color;
        public final ForgeConfigSpec.DoubleValue surface_offset;
        public final ForgeConfigSpec.IntValue point_fade_ms;

        // ===== HUD / SWEEP OVERLAY =====
        public final ForgeConfigSpec.BooleanValue show_sweep_line;
        public final ForgeConfigSpec.IntValue sweep_line_color;
        public final ForgeConfigSpec.IntValue sweep_line_thickness;
        public final ForgeConfigSpec.BooleanValue show_sweep_progress;

        // ===== LIDAR VIEW MODE =====
        public final ForgeConfigSpec.BooleanValue enable_lidar_view;
        public final ForgeConfigSpec.BooleanValue enable_black_overlay;
        public final ForgeConfigSpec.IntValue black_overlay_color;

        // ===== CENTER SCAN MODE =====
        public final ForgeConfigSpec.BooleanValue center_scan_enabled;
        public final ForgeConfigSpec.DoubleValue center_scan_fov_degrees;
        public final ForgeConfigSpec.IntValue center_scan_samples_per_tick;
        public final ForgeConfigSpec.IntValue center_scan_max_points;
        public final ForgeConfigSpec.DoubleValue center_scan_jitter;

        public final ForgeConfigSpec.BooleanValue center_scan_show_reticle;
        public final ForgeConfigSpec.IntValue center_scan_reticle_color;
        public final ForgeConfigSpec.IntValue center_scan_reticle_thickness;
        public final ForgeConfigSpec.BooleanValue center_scan_show_hud;

        public final ForgeConfigSpec.IntValue center_scan_point_ttl_ticks;

        // ===== POINT CULLING / DEDUPLICATION =====
        public final ForgeConfigSpec.BooleanValue cull_enabled;
        public final ForgeConfigSpec.DoubleValue cull_distance;
        /**
         * A generic ConfigValue<String> rather than a range-checked type; the two accepted names
         * appear only in the entry's comment text.
         */
        public final ForgeConfigSpec.ConfigValue<String> cull_policy;
        public final ForgeConfigSpec.DoubleValue cull_cell_size_multiplier;
        public final ForgeConfigSpec.IntValue cull_max_neighbor_checks;

        /**
         * Each push opens a nested section and each pop returns to the parent, so the calls must
         * pair up. Paths come out like lidar.scanning.rays_per_scan; a missing pop would nest the
         * next section inside the previous one and move its keys.
         */
        public ClientConfig(ForgeConfigSpec.Builder builder) {
            // Root section for all entries, closed by the final pop at the end of the constructor.
            builder.comment("LIDAR Mod Configuration").push("lidar");

            // ===== SCANNING =====
            builder.comment("Scanning Parameters").push("scanning");
            // defineInRange takes the default, then the minimum, then the maximum: here 10000
            // rays, allowed from 100 to 100000.
            rays_per_scan = builder.comment("Rays cast per sweep scan")
                    .defineInRange("rays_per_scan", 10000, 100, 100000);

            point_max_range = builder.comment("Max ray range (blocks)")
                    .defineInRange("point_max_range", 128.0, 1.0, 512.0);

            scan_duration_ms = builder.comment("Sweep animation duration (ms)")
                    .defineInRange("scan_duration_ms", 2000, 100, 10000);
            builder.pop();

            // ===== BUFFER =====
            builder.comment("Point Buffer").push("buffer");
            // This key shares the name max_points with the center-scan entry. They sit under
            // different sections, lidar.buffer and lidar.center_scan, so they do not collide.
            max_points = builder.comment("Max stored points")
                    .defineInRange("max_points", 100000, 1000, 1000000);
            builder.pop();

            // ===== RENDERING =====
            builder.comment("Rendering").push("rendering");
            point_size = builder.comment("Point billboard size")
                    .defineInRange("point_size", 0.08, 0.01, 1.0);

            // 0xFFFF0000 is -65536 as a Java int. Color ranges therefore span Integer.MIN_VALUE to
            // Integer.MAX_VALUE, which admits any ARGB value, including those with the top alpha
            // bit set.
            default_point_color = builder.comment("Default ARGB color")
                    .defineInRange("default_point_color", 0xFFFF0000, Integer.MIN_VALUE, Integer.MAX_VALUE);

            surface_offset = builder.comment("Surface offset to prevent z-fighting")
                    .defineInRange("surface_offset", 0.005, 0.0, 0.1);

            point_fade_ms = builder.comment("Fade-in duration (ms)")
                    .defineInRange("point_fade_ms", 200, 0, 5000);
            builder.pop();

            // ===== HUD =====
            builder.comment("HUD Overlay").push("hud");
            show_sweep_line = builder.comment("Show sweep line")
                    .define("show_sweep_line", true);

            sweep_line_color = builder.comment("Sweep line ARGB")
                    .defineInRange("sweep_line_color", 0xAAFF4444, Integer.MIN_VALUE, Integer.MAX_VALUE);

            sweep_line_thickness = builder.comment("Sweep line thickness (px)")
                    .defineInRange("sweep_line_thickness", 2, 1, 10);

            show_sweep_progress = builder.comment("Show % progress text")
                    .define("show_sweep_progress", true);
            builder.pop();

            // ===== LIDAR VIEW MODE =====
            builder.comment("LIDAR Vision Mode").push("lidar_vision");
            enable_lidar_view = builder.comment("Enable LIDAR view")
                    .define("enable_lidar_view", true);

            enable_black_overlay = builder.comment("Enable black world overlay")
                    .define("enable_black_overlay", true);

            black_overlay_color = builder.comment("Black overlay ARGB")
                    .defineInRange("black_overlay_color", 0xFF000000, Integer.MIN_VALUE, Integer.MAX_VALUE);
            builder.pop();

            // ===== CENTER SCAN =====
            builder.comment("Center Scan Mode (hold R)").push("center_scan");
            // The bare key enabled resolves to lidar.center_scan.enabled, kept apart from
            // lidar.culling.enabled defined further down.
            center_scan_enabled = builder.comment("Enable center scan")
                    .define("enabled", true);

            center_scan_fov_degrees = builder.comment("Center scan FOV (degrees)")
                    .defineInRange("fov_degrees", 12.0, 1.0, 90.0);

            center_scan_samples_per_tick = builder.comment("Rays per tick")
                    .defineInRange("samples_per_tick", 100, 1, 1000);

            center_scan_max_points = builder.comment("Max center scan points")
                    .defineInRange("max_points", 50000, 1000, 500000);

            center_scan_jitter = builder.comment("Angular jitter")
                    .defineInRange("jitter", 0.3, 0.0, 2.0);

            center_scan_show_reticle = builder.comment("Show reticle circle")
                    .define("show_reticle", true);

            center_scan_reticle_color = builder.comment("Reticle ARGB")
                    .defineInRange("reticle_color", 0x8800FF00, Integer.MIN_VALUE, Integer.MAX_VALUE);

            center_scan_reticle_thickness = builder.comment("Reticle thickness (px)")
                    .defineInRange("reticle_thickness", 2, 1, 10);

            center_scan_show_hud = builder.comment("Show center scan HUD")
                    .define("show_hud", true);

            // The upper bound of 6000 ticks is five minutes at the standard 20 ticks per second; 0
            // is both the default and the lower bound.
            center_scan_point_ttl_ticks = builder.comment("Point TTL in ticks (0=permanent)")
                    .defineInRange("point_ttl_ticks", 0, 0, 6000);
            builder.pop();

            // ===== CULLING =====
            builder.comment("Point Culling / Deduplication").push("culling");
            cull_enabled = builder.comment("Enable culling")
                    .define("enabled", true);

            // Measured in blocks, from 0.01 to 1.0; the default 0.125 is one eighth of a block.
            cull_distance = builder.comment("Min spacing between points (blocks)")
                    .defineInRange("distance", 0.125, 0.01, 1.0);

            // define with a String default declares a plain string entry, unlike the numeric
            // entries, which carry a range.
            cull_policy = builder.comment("'skipNewIfNearby' or 'replaceOlderWithNew'")
                    .define("policy", "skipNewIfNearby");

            cull_cell_size_multiplier = builder.comment("Spatial grid cell size multiplier")
                    .defineInRange("cell_size_multiplier", 1.2, 0.5, 5.0);

            cull_max_neighbor_checks = builder.comment("Max neighbor checks per point")
                    .defineInRange("max_neighbor_checks", 100, 10, 1000);
            // Closes the culling section; the pop that follows closes the lidar root.
            builder.pop();

            builder.pop(); // root
        }
    }
}
