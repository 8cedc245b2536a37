/*
 * Carries a key and an IV, each created as 16 zero bytes, and writes them back to back with no
 * length prefixes, so the reading side must know both sizes.
 */
package ru.brironor.oliversbar;

public class ChallengeRequest {
    final ProtocolContext context;

    public byte[] key;
    public byte[] iv;

    public ChallengeRequest(ProtocolContext context) {
        this.context = context;

        key = new byte[16];
        iv = new byte[16];
    }

    public byte[] serialize() {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeBytes(this.key);
        writer.writeBytes(this.iv);

        return writer.toByteArray();
    }
}
