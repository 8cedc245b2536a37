/*
 * Reads and writes a packet header made of type, flags and kind bytes followed by an int length.
 * parse returns the bytes consumed, or -1 if a read throws, and serialize writes the same fields
 * in the same order.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class PacketHeader {
    final ProtocolContext context;

    public byte type;
    public byte flags;
    private byte kind;  // PacketType element
    public int length;

    public PacketHeader(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int bytesCount = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.type = reader.readByte();
            this.flags = reader.readByte();
            this.kind = reader.readByte();
            this.length = reader.readInt();
            // For a complete header this is 1 + 1 + 1 + 4 = 7 bytes.
            bytesCount = reader.position - offset;
        }
        catch(Exception ex) {
        }

        return bytesCount;
    }

    public PacketType getKind() {
        // kind is read as unsigned. A value past the last PacketType, for example 255, falls back
        // to the first constant instead of throwing.
        return (this.kind & 0xff) < PacketType.values().length ? PacketType.values()[this.kind & 0xff] : PacketType.values()[0];
    }

    public void setKind(PacketType value) {
        // Stores the ordinal as a byte, which getKind maps back to a constant.
        this.kind = (byte)value.ordinal();
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeByte(this.type);
        writer.writeByte(this.flags);
        writer.writeByte(this.kind);
        writer.writeInt(this.length);

        return writer.toByteArray();
    }

}
