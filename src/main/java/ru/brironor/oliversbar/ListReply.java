/*
 * Decodes reply 3 in one pass over one buffer: the embedded GameStartMessage, then the game math
 * right after it. Counts read in the int block size the arrays read later, so the order of reads
 * here must match the sender's layout exactly.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.BonusLine;
import ru.brironor.main.ReelConfig;
import ru.brironor.main.RowLayout;
import ru.brironor.main.RowState;

// Reply 3: the game state of a math start
public class ListReply {
    final ProtocolContext context;

    public GameStartMessage game;
    // The game math GameSession loads; reelConfig, rowCount and rowStates are not sent
    public int columnCount, lineTotal, featureCount, cellWidth, wildSymbol, freeGames, extraLimit,
            bonusSymbol, extraCount, cellHeight, dealRows, rowStateCount, lineMultiplierCount,
            reelPositionCount, lineWinCount, lineIndex, paytableIndex, featureFlags, winThreshold,
            symbolIndex, multiplierBase, bonusLineCount;
    public ReelConfig reelConfig;
    public RowLayout rowCount;
    public BonusLine[] bonusLines;
    /**
     * Starts empty and parse never fills it, so readers get a zero-length array rather than null.
     */
    public RowState[] rowStates = new RowState[0];
    public int[] lineMultipliers, reelPositions, lineWins;
    public boolean extraOn, extraDone, bonusOver;
    public PacketHeader featureConfig;

    public ListReply(ProtocolContext context) {
        this.context = context;
        this.game = new GameStartMessage(context);
        this.featureConfig = new PacketHeader(context);
    }

    // The game, then 22 ints (columnCount .. bonusLineCount in declaration order), the bonus
    // lines (int count + ints each), lineMultipliers, reelPositions and lineWins (their counts
    // come first), extraOn, extraDone, bonusOver and featureConfig
    public int parse(byte[] data, int offset) {
        // The game's byte count places the math reader right after it.
        int result = this.game.parse(data, offset);
        try {
            PacketReader reader = new PacketReader(this.context, data, offset + result);
            // The 22 here must match the number of fields assigned below.
            int[] ints = reader.readIntArray(22);
            columnCount = ints[0]; lineTotal = ints[1]; featureCount = ints[2]; cellWidth = ints[3];
            wildSymbol = ints[4]; freeGames = ints[5]; extraLimit = ints[6]; bonusSymbol = ints[7];
            extraCount = ints[8]; cellHeight = ints[9]; dealRows = ints[10]; rowStateCount = ints[11];
            lineMultiplierCount = ints[12]; reelPositionCount = ints[13]; lineWinCount = ints[14];
            lineIndex = ints[15]; paytableIndex = ints[16]; featureFlags = ints[17];
            winThreshold = ints[18]; symbolIndex = ints[19]; multiplierBase = ints[20];
            bonusLineCount = ints[21];
            // A negative count throws, which makes the whole parse return -1; zero gives an empty
            // array.
            bonusLines = new BonusLine[bonusLineCount];
            for (int i = 0; i < bonusLineCount; i++) {
                bonusLines[i] = new BonusLine(AppGlobals.core);
                // Each bonus line carries its own int length, so lines may differ in size.
                bonusLines[i].values = reader.readIntArray(reader.readInt());
            }
            // These are sized by ints[12], ints[13] and ints[14], not by a prefix of their own.
            lineMultipliers = reader.readIntArray(lineMultiplierCount);
            reelPositions = reader.readIntArray(reelPositionCount);
            lineWins = reader.readIntArray(lineWinCount);
            extraOn = reader.readBoolean();
            extraDone = reader.readBoolean();
            bonusOver = reader.readBoolean();
            // featureConfig parses from the reader's absolute position, and skip moves the reader
            // past the bytes it used.
            reader.skip(featureConfig.parse(data, reader.position));
            // Counted from offset, so it includes the game: with offset 4 and the reader ending at
            // 300, parse returns 296.
            result = reader.position - offset;
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }
}
