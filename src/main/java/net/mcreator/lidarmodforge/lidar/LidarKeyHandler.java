package net.mcreator.lidarmodforge.lidar;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Input handling
 * - Press G → sweep scan
 * - Hold R → center scan
 * - Disables keys when GUI is open
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "lidarmodforge")
public class LidarKeyHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering on END makes this run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        
        // Disable all keybinds when GUI is open
        if (mc.f_91080_ != null) return;
        
        // Only process when in-game
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // G KEY: consume all pending key presses, one sweep scan each
        while (LidarClient.LIDAR_KEY.m_90859_()) {
            LidarClient.doScan(); // Single sweep scan
        }

        // R KEY: Center scan (hold-to-scan mode)
        if (LidarClient.CENTER_SCAN_KEY.m_90857_()) {
            // startCenterScan runs only on the first held tick. tickCenterScan then runs on every
            // held tick, including that first one.
            if (!LidarClient.isCenterScanActive()) {
                LidarClient.startCenterScan();
            }
            LidarClient.tickCenterScan();
        } else {
            if (LidarClient.isCenterScanActive()) {
                // stopCenterScan is called once, on the first tick after release.
                LidarClient.stopCenterScan();
            }
        }

        // Periodic scan tick
        LidarClient.tickScan();
    }
}
