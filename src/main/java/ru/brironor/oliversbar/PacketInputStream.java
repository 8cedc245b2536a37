package ru.brironor.oliversbar;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

// Big-endian reader over a byte array; the byte reads report no IOException
public class PacketInputStream {
    private final ByteArrayInputStream source;
    private final DataInputStream data;

    public PacketInputStream(ByteArrayInputStream source) {
        this.source = source;
        this.data = new DataInputStream(source);
    }

    // -1 past the end
    public byte readByte() {
        return (byte) source.read();
    }

    // Returns the number of bytes read (0 past the end or for a negative len)
    public int readInto(byte[] buffer, int off, int len) {
        return len > 0 ? Math.max(source.read(buffer, off, len), 0) : 0;
    }

    public boolean readBoolean() throws IOException {
        return data.readBoolean();
    }

    public short readShort() throws IOException {
        return data.readShort();
    }

    public int readInt() throws IOException {
        return data.readInt();
    }

    public long readLong() throws IOException {
        return data.readLong();
    }

    public int skipBytes(int n) throws IOException {
        return data.skipBytes(n);
    }
}
