/*
 * Carries two ints across the network. Encode writes them and decode reads them back in the same
 * order, and register passes all three static methods to the mod's message registration so
 * received packets reach handle.
 */
package net.mcreator.lidarmodforge.network;

import java.util.function.Supplier;

import net.mcreator.lidarmodforge.LidarmodforgeMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class LidarScanMessage {
	private final int eventType, pressedms;

	public LidarScanMessage(int eventType, int pressedms) {
		this.eventType = eventType;
		this.pressedms = pressedms;
	}

	public static void encode(LidarScanMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}

	public static LidarScanMessage decode(FriendlyByteBuf buffer) {
		// Java evaluates arguments left to right, so the first int read becomes eventType, which
		// matches the write order in encode.
		return new LidarScanMessage(buffer.readInt(), buffer.readInt());
	}

	public static void handle(LidarScanMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// Nothing to do on receipt; the packet is only marked as handled.
		context.enqueueWork(() -> {
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		LidarmodforgeMod.addNetworkMessage(LidarScanMessage.class, LidarScanMessage::encode, LidarScanMessage::decode,
				LidarScanMessage::handle);
	}

}
