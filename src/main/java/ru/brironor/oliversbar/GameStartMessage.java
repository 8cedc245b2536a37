/*
 * Parses the game-start packet: balance, credit, then the round state in a fixed order. Counts
 * read from the packet size the variable parts. stepCount sizes three per-step arrays, and leading
 * length fields size roundData, the feature list and paylines. parse returns the bytes consumed,
 * or -1 if any read throws, and fields read before the failure keep their new values.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.Board;
import ru.brironor.main.FeatureSet;
import ru.brironor.main.LineState;
import ru.brironor.main.LineType;
import ru.brironor.main.Paylines;
import ru.brironor.main.SequenceData;

public class GameStartMessage {
    final ProtocolContext context;

    public int balance;
    public int credit;
    // The round GameSession loads; lineStates are not sent
    public int lineBet, lineCount, gameLevel, winMultiplier, stepCount, freeSpinsLeft, sequenceIndex,
            sequenceStep, sequenceMode, sequenceCount, pendingBonus, sequenceId, sequenceBonus;
    public boolean pendingFlag;
    public byte[] roundData;
    public Board board = new Board(AppGlobals.core), altBoard = new Board(AppGlobals.core);
    public FeatureSet featureSet = new FeatureSet(AppGlobals.core);
    public SequenceData sequenceData = new SequenceData();
    public short[] symbolWeights;
    public int[] lineValues;
    public byte[] historyCells;
    public LineState[] lineStates = new LineState[0];
    public Paylines paylines = new Paylines(AppGlobals.core);

    public GameStartMessage(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);
            this.balance = reader.readInt();
            this.credit = reader.readInt();
            // Round: 13 ints, pendingFlag, roundData (int length + bytes), board and altBoard
            // (3 x 5 bytes), features (count byte + LineType ordinals), sequenceData (enabled,
            // x, y, width, height), stepCount shorts, ints and bytes, paylines (int count + ints)
            int[] ints = reader.readIntArray(13);
            // The order of the 13 ints is fixed by the packet. ints[4] becomes stepCount, which
            // later decides the length of three arrays.
            lineBet = ints[0]; lineCount = ints[1]; gameLevel = ints[2]; winMultiplier = ints[3];
            stepCount = ints[4]; freeSpinsLeft = ints[5]; sequenceIndex = ints[6]; sequenceStep = ints[7];
            sequenceMode = ints[8]; sequenceCount = ints[9]; pendingBonus = ints[10]; sequenceId = ints[11];
            sequenceBonus = ints[12];
            pendingFlag = reader.readBoolean();
            roundData = reader.readBytes(reader.readInt()).clone();
            // Bytes are copied into the existing reel arrays, so board and altBoard keep their
            // objects. board is filled before altBoard, one reel after another.
            for (Board b : new Board[] {board, altBoard})
                for (Board.Reel reel : b.reels)
                    System.arraycopy(reader.readBytes(reel.symbols.length), 0, reel.symbols, 0, reel.symbols.length);
            // Features are added to featureSet, and parse does not clear it first. An ordinal
            // outside 0..1 makes values() throw, so parse returns -1.
            for (int i = reader.readByte(); i > 0; i--)
                featureSet.add(LineType.values()[reader.readByte()]);
            sequenceData.enabled = reader.readBoolean();
            sequenceData.x = reader.readInt();
            sequenceData.y = reader.readInt();
            sequenceData.width = reader.readInt();
            sequenceData.height = reader.readInt();
            // Entry i of these three arrays describes the same step: a count, an amount and a
            // line, where -1 marks a scatter.
            symbolWeights = reader.readShortArray(stepCount);
            lineValues = reader.readIntArray(stepCount);
            historyCells = reader.readBytes(stepCount).clone();
            // Replaces the 100-slot default array with one of the length that was sent.
            paylines.lines = reader.readIntArray(reader.readInt());
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
