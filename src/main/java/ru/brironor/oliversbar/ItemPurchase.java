/*
 * Holds an item and an amount as two strings; parse and serialize use the same order, item then
 * amount, so one layout serves both directions.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

// A bought item: sent with command 133 and returned in its reply after a ReferalAuthMessage
public class ItemPurchase {
    final ProtocolContext context;

    public String item;
    public String amount;

    public ItemPurchase(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes read from offset, or -1 if reading fails; item may already hold its new
     * value then.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.item = reader.readString();
            this.amount = reader.readString();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeString(this.item);
        writer.writeString(this.amount);
        return writer.toByteArray();
    }
}
