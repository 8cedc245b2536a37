package ru.brironor.oliversbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

// Data serializator
// Writing into stream for resulting packet forming
public class PacketWriter {
    /**
     * Every write appends to one in-memory buffer, and toByteArray returns all of it.
     */
    final ProtocolContext context;
    private ByteArrayOutputStream buffer;
    private PacketOutputStream writer;

    // Constructor
    public PacketWriter(ProtocolContext context) {
        this.context = context;
        this.buffer = new ByteArrayOutputStream();
        this.writer = new PacketOutputStream(this.buffer);
    }

    // Writes single byte
    public void writeByte(byte value) {
        this.writer.writeByte(value);
    }

    // Writes single integer value
    public void writeInt(int value) throws IOException {
        this.writer.writeInt(value);
    }

    // Writes single long value
    public void writeLong(long value) throws IOException {
        this.writer.writeLong(value);
    }

    // Writes single string value
    public void writeString(String value) {
        // The length byte holds the character count. Cp1251 encodes one byte per character, so it
        // also equals the byte count.
        this.writer.writeByte((byte) value.length());
        this.writer.write(EncodingUtils.getBytes(value, "Cp1251"));
    }

    // Writes padded string of fixed length
    public void writeFixedString(String value, int length) {
        // This writes 1 + length bytes. For example, "abc" at width 20 gives 1 + 3 + 17 = 21.
        // Longer values are cut to length. This matches PacketReader.readFixedString.
        value = value.substring(0, Math.min(value.length(), length));
        this.writer.writeByte((byte)value.length());
        this.writer.write(EncodingUtils.getBytes(value, "Cp1251"));

        int lengthDifference = length - value.length();
        if(lengthDifference > 0) {
            byte[] padding = new byte[lengthDifference];
            this.writer.write(padding);
        }
    }

    // Writes single boolean value
    public void writeBoolean(boolean value) throws IOException {
        this.writer.writeBoolean(value);
    }

    // Writes byte array
    public void writeBytes(byte[] data) {
        this.writer.write(data);
    }

    // Outputs the buffer content as byte array
    public byte[] toByteArray() {
        // Returns a copy of everything written so far, and writing can continue afterwards.
        return this.buffer.toByteArray();
    }
}
