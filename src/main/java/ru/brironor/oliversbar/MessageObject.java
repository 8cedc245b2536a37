/*
 * Decodes a timed text message: a long time followed by a string.
 */
package ru.brironor.oliversbar;

public class MessageObject {
    final ProtocolContext context;

    public long time;
    public String text;

    public MessageObject(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes read from offset, or -1 if either read fails; time may already be set
     * then.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.time = reader.readLong().longValue();
            this.text = reader.readString();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
