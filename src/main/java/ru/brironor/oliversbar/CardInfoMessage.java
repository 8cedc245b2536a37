/*
 * Parses a card-info block at offset and returns the bytes consumed, or -1 if any read throws; a
 * field set before the failure keeps its new value.
 */
package ru.brironor.oliversbar;

public class CardInfoMessage {
    final ProtocolContext context;

    public boolean valid;
    public byte[] data;

    public CardInfoMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            // a flag, an int length, then that many bytes
            this.valid = reader.readBoolean();
            // The int read first decides how many bytes follow, and clone gives the field its own
            // array.
            this.data = reader.readBytes(reader.readInt()).clone();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
