/*
 * Holds one static client-side key mapping for the LIDAR scan, defaulting to G in the misc
 * category; the class declares no listener methods of its own.
 */
package net.mcreator.lidarmodforge.init;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Subscribes on the mod event bus only on the client distribution, under the lidarmodforge mod id.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "lidarmodforge")
public class LidarmodforgeModKeyMappings {
    /**
     * The default key is G, in the misc category.
     */
    public final static KeyMapping LIDAR_SCAN = new KeyMapping("key.lidarmodforge.lidar_scan", GLFW.GLFW_KEY_G, "key.categories.misc");
}
