/*
 * Decodes two ints, state then value.
 */
package ru.brironor.oliversbar;

public class LobbyStateMessage {
    final ProtocolContext context;

    public int state;
    public int value;

    public LobbyStateMessage(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes read from offset, or -1 on failure, leaving any field already read
     * changed.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.state = reader.readInt();
            this.value = reader.readInt();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
