package net.mcreator.lidarmodforge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.lidarmodforge.lidar.LidarClient;
import net.mcreator.lidarmodforge.lidar.LidarConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Plays the host's part in the tests: an empty world at the origin and the mod loaded as Forge does. */
public abstract class HostTestBase {
    protected static final Minecraft mc = Minecraft.m_91087_();
    protected static final int G = 71, R = 82;
    @TempDir
    protected Path gameDir;
    protected ModLoader loader;

    @BeforeEach
    void resetHost() {
        KeyMapping.release(G);
        KeyMapping.release(R);
        mc.f_91080_ = null;
        mc.f_91066_.f_92062_ = false;
        mc.f_91066_.m_231837_().m_231514_(70);
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer();
        mc.f_91073_.addEntity(mc.f_91074_);
        mc.f_91063_.m_109153_().set(new Vec3(0.5, 0.5, 0.5), 0, 0);
        LidarConfig.CULL_ENABLED = true; // so that clearing also empties the spatial index
        LidarClient.clearAllPoints();
        while (LidarClient.LIDAR_KEY.m_90859_()) ;
        mc.soundManager.playing.clear();
        mc.soundManager.history.clear();
    }

    /** Writes the client config (small, fast scans unless overridden by "key = value" lines) and loads the mod. */
    protected ModLoader load(String... entries) throws Exception {
        Map<String, String> config = new LinkedHashMap<>(Map.of("lidar.scanning.rays_per_scan", "2500",
                "lidar.scanning.scan_duration_ms", "100", "lidar.rendering.point_fade_ms", "0"));
        for (String entry : entries) config.put(entry.split(" = ")[0], entry.split(" = ")[1]);
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/lidarmodforge-client.toml"),
                config.entrySet().stream().map(e -> e.getKey() + " = " + e.getValue()).toList());
        return loader = new ModLoader(LidarmodforgeMod.class, gameDir);
    }

    /** A wall of the block across the view, z blocks ahead of the camera. */
    protected static void wall(int z, Block block) {
        for (int x = -5; x <= 5; x++) {
            for (int y = -4; y <= 5; y++) mc.f_91073_.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
        }
    }

    /** Presses G and ticks until the sweep is over. */
    protected static void sweep() throws InterruptedException {
        KeyMapping.press(G);
        KeyMapping.release(G);
        do {
            mc.tick();
            Thread.sleep(10);
        } while (LidarClient.isScanInProgress());
    }

    protected static int[] colors() {
        return java.util.Arrays.copyOf(LidarClient.getPointBuffer().getColorData(), LidarClient.getPointBuffer().getPointCount());
    }
}
