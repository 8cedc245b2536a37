/*
 * Serializes login and password as fixed-width strings, 20 then 10 wide, in that order.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class ReferalRegRequest {
    final ProtocolContext context;

    public String login;
    public String password;

    public ReferalRegRequest(ProtocolContext context) {
        this.context = context;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        // registration of a referral account (command 126), widths as AuthRequest
        writer.writeFixedString(this.login, 20);
        // The reader finds password by position after login's fixed width, so the order and widths
        // must stay as they are.
        writer.writeFixedString(this.password, 10);
        return writer.toByteArray();
    }
}
