package ru.brironor.oliversbar;

import java.io.IOException;

public class ReferalRestorePassRequest {
    final ProtocolContext context;

    public String login;

    public ReferalRestorePassRequest(ProtocolContext context) {
        this.context = context;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        // the login of the account whose password is restored (command 127)
        writer.writeFixedString(this.login, 20);
        return writer.toByteArray();
    }
}
