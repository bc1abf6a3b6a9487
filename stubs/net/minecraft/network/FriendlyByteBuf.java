// Stand-in for the game's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

/**
 * Unlike the game's buffer, which wraps a growing Netty buffer with separate read and write
 * indices, this fixed ByteBuffer overflows when full and shares one position for reading and
 * writing.
 */
public class FriendlyByteBuf {
    public final ByteBuffer bytes;
    public FriendlyByteBuf(ByteBuffer bytes) { this.bytes = bytes; }
    public FriendlyByteBuf writeInt(int value) { bytes.putInt(value); return this; }
    public int readInt() { return bytes.getInt(); }
}
