/*
 * Decodes a jackpot state: a boolean active flag, then an int amount.
 */
package ru.brironor.oliversbar;

public class JackpotMessage {
    final ProtocolContext context;

    public boolean active;
    public int amount;

    public JackpotMessage(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes read from offset, or -1 on any failure; fields already read before the
     * failure keep their new values.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.active = reader.readBoolean();
            this.amount = reader.readInt();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
