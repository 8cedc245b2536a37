/*
 * Decodes referral account data into a new ReferalInfo: a login of fixed width 20, then an int
 * balance and an int referals.
 */
package ru.brironor.oliversbar;

public class ReferalAccountMessage {
    final ProtocolContext context;

    public ReferalInfo info;

    public ReferalAccountMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            ReferalInfo account = new ReferalInfo();
            account.login = reader.readFixedString(20);
            account.balance = reader.readInt();
            account.referals = reader.readInt();
            // info is replaced only after all three reads succeed, so a failed parse keeps the
            // previous object.
            this.info = account;
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
