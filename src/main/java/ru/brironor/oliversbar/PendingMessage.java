/*
 * Decodes a boolean valid flag followed by exactly 16 key bytes.
 */
package ru.brironor.oliversbar;

public class PendingMessage {
    final ProtocolContext context;

    public boolean valid;
    // the new 16-byte key
    public byte[] payload;

    public PendingMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.valid = reader.readBoolean();
            // clone gives payload its own array, so later changes to the one readBytes returned do
            // not reach it.
            this.payload = reader.readBytes(16).clone();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
