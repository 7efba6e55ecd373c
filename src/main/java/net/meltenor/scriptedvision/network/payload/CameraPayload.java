/*
 * Carries a fixed camera shot from the server to the client: position, yaw and pitch, zoom, zoom
 * time, duration and whether cinema bars show. STREAM_CODEC pairs write with the buffer
 * constructor, so the two must keep the same field order.
 */
package net.meltenor.scriptedvision.network.payload;

import net.meltenor.scriptedvision.ScriptedVision;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CameraPayload(double x, double y, double z, float yaw, float pitch, float zoom, float zoomTime, float duration, boolean cinemaBars) implements CustomPacketPayload {

    public static final Type<CameraPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "camera"));
    public static final StreamCodec<FriendlyByteBuf, CameraPayload> STREAM_CODEC = StreamCodec.ofMember(CameraPayload::write, CameraPayload::new);

    /**
     * Java evaluates these arguments left to right, so the reads follow write's order. Three
     * doubles, five floats and a boolean make 45 bytes.
     */
    public CameraPayload(FriendlyByteBuf buf) {
        this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeFloat(zoom);
        buf.writeFloat(zoomTime);
        buf.writeFloat(duration);
        buf.writeBoolean(cinemaBars);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
