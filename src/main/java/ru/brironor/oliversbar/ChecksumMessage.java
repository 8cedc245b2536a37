/*
 * Reads a fixed 16-byte checksum block at offset. parse only stores the bytes and returns how far
 * the reader moved, or -1 if the read throws.
 */
package ru.brironor.oliversbar;

public class ChecksumMessage {
    final ProtocolContext context;

    // 16 bytes; valid when data[i] + data[i + 8] == i + 100 for i = 0..7
    public byte[] data;

    public ChecksumMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            // clone keeps the field apart from the reader's buffer.
            this.data = reader.readBytes(16).clone();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
