/*
 * Builds a user packet: the id as an int, then the nickname in a fixed field of width 30, the same
 * width TournamentFinishMessage reads names with.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class UserRequest {
    final ProtocolContext context;

    public int id;
    public String nickname;

    public UserRequest(ProtocolContext context) {
        this.context = context;
    }

    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeInt(this.id);
        writer.writeFixedString(this.nickname, 30);
        return writer.toByteArray();
    }
}
