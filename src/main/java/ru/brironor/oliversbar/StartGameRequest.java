/*
 * Builds the start-a-game packet. It writes the table, seat and variant as three ints, in that
 * order, through a PacketWriter bound to the shared protocol context.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class StartGameRequest {
    final ProtocolContext context;

    public int tableId;
    public int seat;
    public int variant;

    public StartGameRequest(ProtocolContext context) {
        this.context = context;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        // The field order here is the wire order, so swapping these calls changes what the
        // receiver reads.
        writer.writeInt(this.tableId);
        writer.writeInt(this.seat);
        writer.writeInt(this.variant);
        return writer.toByteArray();
    }
}
