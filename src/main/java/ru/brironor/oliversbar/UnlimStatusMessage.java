/*
 * Decodes a single boolean saying whether the user is unlimited.
 */
package ru.brironor.oliversbar;

public class UnlimStatusMessage {
    final ProtocolContext context;

    public boolean unlimited;

    public UnlimStatusMessage(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes consumed from offset, or -1 if the read throws; in that case unlimited
     * keeps its previous value.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.unlimited = reader.readBoolean();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
