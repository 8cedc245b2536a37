/*
 * Decodes a tournament status update into the public fields. The fields are read in declaration
 * order from enabled to secondsLeft, with one byte for the state.
 */
package ru.brironor.oliversbar;

public class TournamentStatusMessage {
    final ProtocolContext context;

    /**
     * The ordinals are the wire values: 0 reads as tsIdle and 1 as tsPlaying.
     */
    public enum TournamentState { tsIdle, tsPlaying }

    public boolean enabled;
    public TournamentState state;
    public int prize;
    public int secondsToStart;
    public long totalWin;
    public long currentWin;
    public int place;
    public int secondsLeft;

    public TournamentStatusMessage(ProtocolContext context) {
        this.context = context;
    }

    /**
     * Returns the bytes read from offset, for example 25 when the reader moves from 100 to 125. It
     * returns -1 when any read throws, and fields set before the failure keep their new values.
     */
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.enabled = reader.readBoolean();
            // A TournamentState ordinal; an out-of-range value fails the parse.
            this.state = TournamentState.values()[reader.readByte()];
            this.prize = reader.readInt();
            this.secondsToStart = reader.readInt();
            this.totalWin = reader.readLong().longValue();
            this.currentWin = reader.readLong().longValue();
            this.place = reader.readInt();
            this.secondsLeft = reader.readInt();
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
