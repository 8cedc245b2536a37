/*
 * Writes a single name as a fixed 30-character field, 31 bytes with its length byte. name starts
 * empty, so serialize works without setting it.
 */
package ru.brironor.oliversbar;

public class NameRequest {
    final ProtocolContext context;

    public String name;

    public NameRequest(ProtocolContext context) {
        this.context = context;
        this.name = "";
    }

    public byte[] serialize() {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeFixedString(this.name, 30);

        return writer.toByteArray();
    }
}
