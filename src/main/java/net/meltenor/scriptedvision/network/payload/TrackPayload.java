/*
 * Carries a tracking shot to the client: start position, the UUID of the entity to face, zoom,
 * zoom time, duration, cinema bars and follow mode. These are the values TrackEffect's constructor
 * takes, apart from the base FOV.
 */
package net.meltenor.scriptedvision.network.payload;

import java.util.UUID;

import net.meltenor.scriptedvision.ScriptedVision;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TrackPayload(double x, double y, double z, UUID targetUuid, float zoom, float zoomTime, float duration, boolean cinemaBars, boolean followMode) implements CustomPacketPayload {

    public static final Type<TrackPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "track"));
    public static final StreamCodec<FriendlyByteBuf, TrackPayload> STREAM_CODEC = StreamCodec.ofMember(TrackPayload::write, TrackPayload::new);

    public TrackPayload(FriendlyByteBuf buf) {
        // The reads follow write's order. Swapping two fields of the same type, such as the two
        // trailing booleans, would not fail; it would only mix up their values.
        this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readUUID(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readBoolean());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        // writeUUID writes the UUID as two longs, 16 bytes, which brings the payload to 54 bytes.
        buf.writeUUID(targetUuid);
        buf.writeFloat(zoom);
        buf.writeFloat(zoomTime);
        buf.writeFloat(duration);
        buf.writeBoolean(cinemaBars);
        buf.writeBoolean(followMode);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
