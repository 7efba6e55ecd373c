/*
 * Carries a flash request: a packed colour plus a peak duration and a decay duration, under the
 * "flash" id. Serialization is symmetric: write emits the fields and the buffer constructor reads
 * them back in the same order.
 */
package net.meltenor.scriptedvision.network.payload;

import net.meltenor.scriptedvision.ScriptedVision;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FlashPayload(int rgb, float peakDuration, float decayDuration) implements CustomPacketPayload {

    public static final Type<FlashPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "flash"));
    /**
     * Same pairing as the other payloads, with write as the encoder and the buffer constructor as
     * the decoder.
     */
    public static final StreamCodec<FriendlyByteBuf, FlashPayload> STREAM_CODEC = StreamCodec.ofMember(FlashPayload::write, FlashPayload::new);

    /**
     * Decodes 12 bytes, an int followed by two floats. Any change to the field order must be
     * mirrored in write.
     */
    public FlashPayload(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readFloat(), buf.readFloat());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(rgb);
        buf.writeFloat(peakDuration);
        buf.writeFloat(decayDuration);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
