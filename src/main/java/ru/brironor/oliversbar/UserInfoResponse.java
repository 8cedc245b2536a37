/*
 * Reads a user-info reply: a ReferalAuthMessage header with success flag, message and error code,
 * then account fields, 14 int entries and a phone string. parse returns the bytes consumed, or -1
 * if any read throws.
 */
package ru.brironor.oliversbar;

public class UserInfoResponse {
    final ProtocolContext context;
    public ReferalAuthMessage header;   // header data from response packet
    public long userId;
    public int balance;
    public int status;
    public AuthType authType;
    public int level;
    public String nickname;
    public boolean blocked;
    public int pinAttempts;
    public int[] bonusIds;
    public boolean online;
    public boolean locked;
    public int limit;
    public int maxCount;
    public boolean active;
    public boolean verified;
    public long lastLogin;
    public String phone;

    public UserInfoResponse(ProtocolContext context) {
        this.context = context;
        // One header object is created here and refilled by each parse.
        this.header = new ReferalAuthMessage(context);
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);

            this.header.success = reader.readBoolean();
            this.header.message = reader.readFixedString(200);
            this.header.errorCode = reader.readInt();

            this.userId = reader.readLong().longValue();
            this.balance = reader.readInt();
            this.status = reader.readInt();
            // The byte is used as an index exactly as read, so a value outside AuthType's eight
            // ordinals, including a negative one, throws and parse returns -1.
            this.authType = AuthType.values()[reader.readByte()];
            this.level = reader.readInt();
            this.nickname = reader.readFixedString(30);
            this.blocked = reader.readBoolean();
            this.pinAttempts = reader.readInt();
            // Fourteen ints, taking 56 bytes.
            this.bonusIds = reader.readIntArray(14);
            this.online = reader.readBoolean();
            this.locked = reader.readBoolean();
            this.limit = reader.readInt();
            this.maxCount = reader.readInt();
            this.active = reader.readBoolean();
            this.verified = reader.readBoolean();
            this.lastLogin = reader.readLong().longValue();
            this.phone = reader.readFixedString(30);

            // A full read takes 206 header bytes (1 + 201 + 4) and 164 more after them, 370 in
            // all.
            result = reader.position - offset;
        }
        catch(Exception ex) {
        }

        return result;
    }
}
