/*
 * Carries a screen fade request from server to client: a packed colour and three durations, under
 * the "fade" id. The codec encodes with write and decodes through the buffer constructor, so the
 * two must keep the same field order and widths.
 */
package net.meltenor.scriptedvision.network.payload;

import net.meltenor.scriptedvision.ScriptedVision;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FadePayload(int rgb, float inDuration, float duration, float outDuration) implements CustomPacketPayload {

    public static final Type<FadePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "fade"));
    /**
     * ofMember pairs the instance writer with the buffer constructor as the decoder.
     */
    public static final StreamCodec<FriendlyByteBuf, FadePayload> STREAM_CODEC = StreamCodec.ofMember(FadePayload::write, FadePayload::new);

    /**
     * Reads in exactly the order write emits: one 4-byte int and then three 4-byte floats, 16
     * bytes in total.
     */
    public FadePayload(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    public void write(FriendlyByteBuf buf) {
        // rgb is sent as a full int, so any bits above the low 24 travel unchanged.
        buf.writeInt(rgb);
        buf.writeFloat(inDuration);
        buf.writeFloat(duration);
        buf.writeFloat(outDuration);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
