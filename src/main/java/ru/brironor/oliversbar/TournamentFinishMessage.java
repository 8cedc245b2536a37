/*
 * Decodes the tournament's final standings from a byte array: the own place, then a count, then
 * that many pairs of a fixed-width name and a long win.
 */
package ru.brironor.oliversbar;

public class TournamentFinishMessage {
    final ProtocolContext context;

    // the final table: names[i] won wins[i] at place i; selected is the own place
    public int selected;
    public String[] names;
    public long[] wins;

    public TournamentFinishMessage(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the number of bytes consumed, for example 48 when offset is 10 and the reader ends
     * at 58. Any exception, such as a negative count or data that ends early, gives -1 and can
     * leave the fields half filled.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.selected = reader.readInt();
            int count = reader.readInt();
            this.names = new String[count];
            this.wins = new long[count];
            for (int i = 0; i < count; i++) {
                // Each name takes a fixed field of width 30, whatever its length.
                this.names[i] = reader.readFixedString(30);
                this.wins[i] = reader.readLong().longValue();
            }
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
