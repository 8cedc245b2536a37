/*
 * Decodes a success flag, a message of fixed width 200 and an int errorCode, in that order.
 */
package ru.brironor.oliversbar;

public class ReferalAuthMessage {
    final ProtocolContext context;

    public boolean success;
    public String message;
    public int errorCode;

    public ReferalAuthMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            // A fixed string takes width + 1 bytes: 206 bytes in all.
            this.success = reader.readBoolean();
            this.message = reader.readFixedString(200);
            this.errorCode = reader.readInt();
            // Any failed read leaves result at -1, with the fields read before it already changed.
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
