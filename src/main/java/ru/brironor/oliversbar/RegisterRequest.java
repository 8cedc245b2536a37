/*
 * Writes a registration record: login and the first and last names in fixed-width fields, a long
 * timestamp, an int code and a fixed-width comment.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class RegisterRequest {
    final ProtocolContext context;

    public String firstName;
    public String lastName;
    public String login;
    public long timestamp;
    public int code;
    public String comment;

    public RegisterRequest(ProtocolContext context) {
        this.context = context;
    }

    /**
     * None of the string fields has a default, so login, both names and comment must be set before
     * this runs. Each fixed string takes one byte more than its width; login, for example, uses
     * 46.
     */
    public byte[] serialize() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeFixedString(this.login, 45);
        writer.writeFixedString(this.firstName, 32);
        writer.writeFixedString(this.lastName, 32);
        writer.writeLong(this.timestamp);
        writer.writeInt(this.code);
        writer.writeFixedString(this.comment, 63);

        return writer.toByteArray();
    }
}
