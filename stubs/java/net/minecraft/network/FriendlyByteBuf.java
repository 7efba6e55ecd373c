// Stand-in for Minecraft's FriendlyByteBuf, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readableBytes()              { return source.readableBytes(); }

    public int readInt()                    { return source.readInt(); }
    public void writeInt(int value)         { source.writeInt(value); }
    public float readFloat()                { return source.readFloat(); }
    public void writeFloat(float value)     { source.writeFloat(value); }
    public double readDouble()              { return source.readDouble(); }
    public void writeDouble(double value)   { source.writeDouble(value); }
    public boolean readBoolean()            { return source.readBoolean(); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }

    public String readUtf() { return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(); }

    /**
     * Prefixes the byte count as a four-byte int with no length limit; the game writes a VarInt
     * and caps the length.
     */
    public void writeUtf(String value) {
        source.writeInt(ByteBufUtil.utf8Bytes(value));
        source.writeCharSequence(value, StandardCharsets.UTF_8);
    }

    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }

    public void writeUUID(UUID value) {
        source.writeLong(value.getMostSignificantBits());
        source.writeLong(value.getLeastSignificantBits());
    }
}
