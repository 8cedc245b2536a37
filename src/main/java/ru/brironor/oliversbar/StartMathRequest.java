/*
 * Builds a request packet by writing mode as one int through a PacketWriter on the shared protocol
 * context.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class StartMathRequest {
    final ProtocolContext context;

    public int mode;
    public MathParams params;

    public StartMathRequest(ProtocolContext context) {
        this.context = context;
    }

    /**
     * The bytes are built anew from the current field values on each call.
     */
    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeInt(this.mode);
        return writer.toByteArray();
    }
}
