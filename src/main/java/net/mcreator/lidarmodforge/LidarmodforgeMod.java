/*
 * Constructed by the mod loader for the id in the annotation. The constructor hooks the sound
 * registry onto the mod event bus and registers the config. It adds the client listeners only on
 * the client distribution. The class also owns one network channel, and addNetworkMessage gives
 * each message type the next integer id, so both sides must register messages in the same order.
 */
package net.mcreator.lidarmodforge;

import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.api.distmarker.Dist;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.FriendlyByteBuf;

import net.mcreator.lidarmodforge.lidar.LidarModConfig;
import net.mcreator.lidarmodforge.init.LidarmodforgeModSounds;

import java.util.function.Supplier;
import java.util.function.Function;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.LogManager;

@Mod("lidarmodforge")
public class LidarmodforgeMod {
	public static final Logger LOGGER = LogManager.getLogger(LidarmodforgeMod.class);
	public static final String MODID = "lidarmodforge";

	public LidarmodforgeMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		LidarmodforgeModSounds.REGISTRY.register(bus);
		LidarModConfig.register();
		// The test builds the mod under Dist.DEDICATED_SERVER and expects no key mappings, which
		// is the effect of skipping this call.
		if (FMLEnvironment.dist == Dist.CLIENT)
			LidarClientSetup.register(bus);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Client and server accept each other only when both report exactly the version string "1".
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		// Ids start at 0 and rise by one per call, so the first message type gets 0 and the second
		// gets 1.
		messageID++;
	}
}
