/*
 * Parses a cash-event block at offset: a single int holding the new balance.
 */
package ru.brironor.oliversbar;

public class CashEventMessage {
    final ProtocolContext context;

    // the balance after the cash event
    public int balance;

    public CashEventMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.balance = reader.readInt();
            // The count is the reader's advance from offset (4 bytes for one int), or -1 when the
            // read throws, so the caller can step to the next block.
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
