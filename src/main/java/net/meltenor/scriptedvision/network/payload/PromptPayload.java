/*
 * Carries on-screen prompt text and three durations from server to client, under the "prompt" id.
 * The codec writes the string first and then the floats, and the buffer constructor reads them
 * back in that same order.
 */
package net.meltenor.scriptedvision.network.payload;

import net.meltenor.scriptedvision.ScriptedVision;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PromptPayload(String text, float inDuration, float duration, float outDuration) implements CustomPacketPayload {

    public static final Type<PromptPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "prompt"));
    public static final StreamCodec<FriendlyByteBuf, PromptPayload> STREAM_CODEC = StreamCodec.ofMember(PromptPayload::write, PromptPayload::new);

    public PromptPayload(FriendlyByteBuf buf) {
        // readUtf and writeUtf without an explicit limit both enforce FriendlyByteBuf's default
        // maximum string length, so overlong prompt text fails.
        this(buf.readUtf(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    public void write(FriendlyByteBuf buf) {
        // The text is written as a length-prefixed UTF-8 value, which lets the reader know where
        // the floats begin.
        buf.writeUtf(text);
        buf.writeFloat(inDuration);
        buf.writeFloat(duration);
        buf.writeFloat(outDuration);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
