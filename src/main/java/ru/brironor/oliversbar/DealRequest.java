/*
 * Builds the deal request packet, which is a single byte: serialize writes dealType alone and
 * returns the bytes.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class DealRequest {
    final ProtocolContext context;

    public byte dealType;

    public DealRequest(ProtocolContext context) {
        this.context = context;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeByte(this.dealType);
        return writer.toByteArray();
    }
}
