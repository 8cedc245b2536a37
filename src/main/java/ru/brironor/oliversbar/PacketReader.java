/*
 * Reads fields from a byte array through PacketInputStream, starting at an offset. position is
 * kept as an absolute index into that array, so callers get the bytes consumed as position minus
 * their starting offset. Strings are decoded as Cp1251 after a one-byte length read as unsigned.
 * readString, readFixedString and readBytes share one buffer field.
 */
package ru.brironor.oliversbar;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

import ru.brironor.core.ByteUtils;

public class PacketReader {
    final ProtocolContext context;
    private byte[] buffer;
    private byte[] source;
    public int position;
    private int lastLength;
    private ByteArrayInputStream stream;
    private PacketInputStream reader;

    // Constructor
    public PacketReader(ProtocolContext context, byte[] bytes, int offset) {
        this.context = context;
        this.buffer = new byte[0];
        this.position = 0;
        this.source = bytes;
        // The stream covers only the bytes from offset onward while position starts at offset, so
        // the two stay aligned.
        this.stream = new ByteArrayInputStream(bytes, offset, bytes.length - offset);
        this.reader = new PacketInputStream(this.stream);
        this.position = offset;
    }

    public String readString() {
        this.lastLength = this.readByte() & 0xff;
        this.buffer = ByteUtils.resize(this.buffer, (int) this.lastLength);
        // position grows by the count readInto reports, not by the length requested.
        this.position += this.reader.readInto(this.buffer, 0, this.lastLength);
        return EncodingUtils.getString(this.buffer, "Cp1251");
    }

    public String readFixedString(int length) {
        // Reads the length byte, then the full width, then trims the buffer to that length. For
        // example, "abc" in a 20-wide field consumes 21 bytes and returns three characters.
        this.lastLength = this.readByte() & 0xff;
        this.buffer = ByteUtils.resize(this.buffer, length);
        this.position += this.reader.readInto(this.buffer, 0, length);
        this.buffer = ByteUtils.resize(this.buffer, (int) this.lastLength);
        return EncodingUtils.getString(this.buffer, "Cp1251");
    }

    public byte readByte() {
        // position moves before the read, so it advances even if the read fails.
        this.position++;
        return this.reader.readByte();
    }

    public byte[] readBytes(int length) {
        this.buffer = ByteUtils.resize(this.buffer, length);
        this.position += this.reader.readInto(this.buffer, 0, length);
        // The returned array is this reader's buffer field itself, not a separate copy made here.
        return this.buffer;
    }

    public boolean readBoolean() throws IOException {
        this.position++;
        return this.reader.readBoolean();
    }

    public int[] readIntArray(int length) throws IOException {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = readInt();
        }
        return array;
    }

    public int readInt() throws IOException {
        // position counts fixed widths: 4 for an int, 8 for a long, 2 for a short.
        this.position += 4;
        return this.reader.readInt();
    }

    public short[] readShortArray(int length) throws IOException {
        short[] array = new short[length];
        for (int i = 0; i < length; i++) {
            array[i] = readShort();
        }
        return array;
    }

    public Long readLong() throws IOException {
        this.position += 8;
        return Long.valueOf(this.reader.readLong());
    }

    public void skip(int bytes) throws IOException {
        this.position += bytes;
        this.reader.skipBytes(bytes);
    }

    public short readShort() throws IOException {
        this.position += 2;
        return this.reader.readShort();
    }
}
