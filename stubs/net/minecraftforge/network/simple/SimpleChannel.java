// Stand-in for Forge's SimpleChannel (host stub): no connection here. It keeps each registered
// message's codec and handler, which the host runs to encode, decode and receive a message.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    @SuppressWarnings("unchecked")
    private <M> Message<M> message(Class<M> type) {
        return (Message<M>) messages.get(type);
    }

    /** Host side: the message body that the registered encoder writes. */
    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encode(M message) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        message((Class<M>) message.getClass()).encoder().accept(message, buffer);
        return buffer;
    }

    /** Host side: a body read back by the registered decoder. */
    public <M> M decode(Class<M> type, FriendlyByteBuf buffer) { return message(type).decoder().apply(buffer); }

    /** Host side: hands a received message to its registered handler; returns the handler's context. */
    @SuppressWarnings("unchecked")
    public <M> NetworkEvent.Context receive(M message) {
        NetworkEvent.Context context = new NetworkEvent.Context();
        message((Class<M>) message.getClass()).handler().accept(message, () -> context);
        return context;
    }
}
