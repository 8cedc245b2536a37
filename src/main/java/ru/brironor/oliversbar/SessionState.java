/*
 * Writes the snapshot's seven ints, three booleans and each history row through one PacketWriter
 * in field order, then turns the bytes into Base64 text.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

import android.util.Base64;

// Snapshot of a game session, kept in the saved client session
public class SessionState {
    final ProtocolContext context;

    public int sequenceId, spinCount, credit, gameLevel, winMultiplier, lastBonusWin, bonusLeft;
    public boolean complete, sequenceFinished, roundOver;
    public byte[][] history;

    public SessionState(ProtocolContext context) {
        this.context = context;
    }

    // The snapshot as Base64 text
    public String encode() throws IOException {
        PacketWriter writer = new PacketWriter(this.context);
        writer.writeInt(sequenceId);
        writer.writeInt(spinCount);
        writer.writeInt(credit);
        writer.writeInt(gameLevel);
        writer.writeInt(winMultiplier);
        writer.writeInt(lastBonusWin);
        writer.writeInt(bonusLeft);
        writer.writeBoolean(complete);
        writer.writeBoolean(sequenceFinished);
        writer.writeBoolean(roundOver);
        // history must be set before encode, since the loop reads it without a null check; rows
        // are written in array order.
        for (byte[] row : history)
            writer.writeBytes(row);
        // NO_WRAP keeps the text on one line.
        return Base64.encodeToString(writer.toByteArray(), Base64.NO_WRAP);
    }
}
