/*
 * Holds an authentication info record and writes it through PacketWriter in a fixed order: name as
 * a length-prefixed string, picture after a one-byte length, then active, the authType ordinal and
 * data.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class AuthInfoPacket {
    final ProtocolContext context;

    public String name;
    public byte[] picture;
    public boolean active;
    public AuthType authType;
    public byte[] data;

    public AuthInfoPacket(ProtocolContext context) {
        this.context = context;
        // data starts as 100 zero bytes, so serialize writes 100 bytes there unless it is
        // replaced.
        this.data = new byte[100];
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeString(this.name);
        writer.writeByte((byte) this.picture.length);
        writer.writeBytes(this.picture);
        writer.writeBoolean(this.active);
        writer.writeByte((byte)this.authType.ordinal());
        writer.writeBytes(this.data);

        return writer.toByteArray();
    }
}
