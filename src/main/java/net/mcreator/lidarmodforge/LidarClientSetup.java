package net.mcreator.lidarmodforge;

import net.mcreator.lidarmodforge.lidar.LidarClient;
import net.mcreator.lidarmodforge.lidar.LidarConfig;
import net.mcreator.lidarmodforge.network.LidarScanMessage;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side setup: key mappings, config loading and network messages
 */
public class LidarClientSetup {
    private static final Logger LOGGER = LogManager.getLogger(LidarClientSetup.class);

    /**
     * Registers the client setup listeners on the mod event bus
     * @param modEventBus The mod event bus
     */
    public static void register(IEventBus modEventBus) {
        // Both handlers go on the mod event bus, where RegisterKeyMappingsEvent and
        // FMLClientSetupEvent are posted.
        modEventBus.addListener(LidarClientSetup::onRegisterKeyMappings);
        modEventBus.addListener(LidarClientSetup::onClientSetup);
    }
    
    /**
     * Register key mappings
     */
    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Only keys registered through this event are listed in the controls screen and saved with
        // the options.
        event.register(LidarClient.LIDAR_KEY);
        event.register(LidarClient.CENTER_SCAN_KEY);
        LOGGER.info("LIDAR key bindings registered");
    }
    
    /**
     * Load configuration and register network messages
     */
    private static void onClientSetup(final FMLClientSetupEvent event) {
        LidarConfig.loadFromConfig();
        // Message registration runs on client setup, after the config has been loaded.
        LidarScanMessage.register();
        LOGGER.info("LIDAR client setup complete");
    }
}
