/*
 * Wraps a BonusStackItem and writes that item's own serialized bytes unchanged; content must be
 * set before serialize, since it is dereferenced there.
 */
package ru.brironor.oliversbar;

public class EncryptedPacket {
    final ProtocolContext context;
    public BonusStackItem content;

    // Constructor
    public EncryptedPacket(ProtocolContext context) {
        this.context = context;
    }

    // Serializes packet for outgoing data
    public byte[] serialize() {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeBytes(this.content.serialize());
        return writer.toByteArray();
    }
}
