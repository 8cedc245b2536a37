/*
 * Reads a fixed-layout login reply with PacketReader into public fields. parse returns the number
 * of bytes it consumed, or -1 if a read throws IOException.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class LoginResponse {
    final ProtocolContext context;

    public boolean flag;
    public byte code;
    public String login;
    public String hash;
    public String name;
    public String serial;
    public ResponseFlags info;
    public int gold;
    public int score;
    public byte rank;
    public short level;
    public boolean vip;
    public boolean banned;
    byte[] extra;

    public LoginResponse(ProtocolContext context) {
        this.context = context;
        this.info = new ResponseFlags(context);
        extra = new byte[87];
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);

            this.flag = reader.readBoolean();
            this.code = reader.readByte();
            // Each fixed string takes one length byte plus its full width, so login always uses
            // 101 bytes whatever its text.
            this.login = reader.readFixedString(100);
            this.name = reader.readFixedString(100);
            this.serial = reader.readFixedString(16);
            this.hash = reader.readFixedString(16);
            // This writes into the ResponseFlags object that the constructor created.
            this.info.flag = reader.readBoolean();
            this.gold = reader.readInt();
            this.score = reader.readInt();
            this.rank = reader.readByte();
            this.level = reader.readShort();
            this.vip = reader.readBoolean();
            this.banned = reader.readBoolean();
            this.extra = reader.readBytes(87);

            // When each read returns its full width, this is 1+1+101+101+17+17+1+4+4+1+2+1+1+87 =
            // 339 bytes.
            result = reader.position - offset;
        }
        catch(IOException e) {}

        return result;
    }
}
