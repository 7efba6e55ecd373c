// Stand-in for NeoForge's PayloadRegistrar: a channel per payload type, from the server to the client's handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    /** Each encodes a payload, hands the decoded copy to the handler and returns the encoded size. */
    public static final Map<CustomPacketPayload.Type<?>, ToIntFunction<CustomPacketPayload>> CHANNELS = new HashMap<>();

    public PayloadRegistrar(String version) {}

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        ToIntFunction<CustomPacketPayload> channel = payload -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            int size = buffer.readableBytes();
            handler.handle(codec.decode(buffer), new IPayloadContext() {});
            return size;
        };
        if (CHANNELS.putIfAbsent(type, channel) != null) throw new IllegalStateException("Payload " + type.id() + " is already registered");
        return this;
    }
}
