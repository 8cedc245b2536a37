package ru.brironor.oliversbar;

// Login and PIN request
public class AuthRequest {
    final ProtocolContext context;

    public String login;
    public String pin;

    // Constructor
    public AuthRequest(ProtocolContext context) {
        this.context = context;
    }

    // Prepares byte array with login data
    public byte[] serialize() {
        // Login takes 21 bytes, then pin takes 11, each a length byte plus a padded field. A null
        // field throws.
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeFixedString(this.login, 20);
        writer.writeFixedString(this.pin, 10);

        return writer.toByteArray();
    }
}
