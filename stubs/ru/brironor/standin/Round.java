package ru.brironor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.brironor.main.DoubleResult;
import ru.brironor.main.LineType;
import ru.brironor.oliversbar.PacketType;
import ru.brironor.oliversbar.PacketWriter;

/**
 * Stand-in game server: the bonus deck dealt with a user's spin. It goes to the client as
 * GameSession's roundData (PrizeDeck's layout); commands 132, 5, 6 and 7 play its cards in the
 * order the client does and change the user's pending win as GameSession does.
 */
public class Round {
    // ListReply.lineMultipliers: an extra-bonus pick's win per total bet
    public static final int[] LINE_MULTIPLIERS = {1, 2, 3};
    // Value of the card that ends a bonus (read by the client as -1)
    public static final int NO_PICK = 255;

    // The next deal starts a simple bonus (a test's call); otherwise one deal in ten does, unless
    // a test turns randomBonus off
    public volatile boolean bonusNext, randomBonus = true;
    private int totalBet;
    // The cards left: {kind, value, param}
    private final List<int[]> deck = new ArrayList<int[]>();
    private int[] doubleCard;

    // Deals the deck for a spin of totalBet credits: an optional simple bonus (picks of lineWins
    // entries that pay, an end card) with an extra bonus after it half the time, then double
    // cards (the result of a drawn card against a drawn dealer card)
    public void deal(Random random, int totalBet, int[] lineWins) {
        this.totalBet = totalBet;
        deck.clear();
        doubleCard = null;
        if (bonusNext || randomBonus && random.nextInt(10) == 0) {
            for (int i = 2 + random.nextInt(3); i > 0; i--) {
                int pick;
                do {
                    pick = random.nextInt(lineWins.length);
                } while (lineWins[pick] == 0);
                deck.add(new int[] {PacketType.SimpleBonus.ordinal(), pick, deck.size()});
            }
            deck.add(new int[] {PacketType.SimpleBonus.ordinal(), NO_PICK, deck.size()});
            if (random.nextBoolean()) {
                deck.add(new int[] {PacketType.Multiply.ordinal(), random.nextInt(LINE_MULTIPLIERS.length), deck.size()});
                deck.add(new int[] {PacketType.Multiply.ordinal(), NO_PICK, deck.size()});
            }
        }
        bonusNext = false;
        while (deck.size() < 20) {
            int dealer = 2 + random.nextInt(14), card = 2 + random.nextInt(14);
            DoubleResult result = card < dealer ? DoubleResult.dgLoss : card == dealer ? DoubleResult.dgEqual : DoubleResult.dgWin;
            deck.add(new int[] {PacketType.DoubleRisk.ordinal(), result.ordinal(), dealer});
        }
    }

    // Takes the top card if its kind is one of kinds; null if not
    public int[] draw(List<Integer> kinds) {
        if (deck.isEmpty() || !kinds.contains(deck.get(0)[0]))
            return null;
        int[] card = deck.remove(0);
        if (card[0] == PacketType.DoubleRisk.ordinal())
            doubleCard = card;
        return card;
    }

    // 5: the double step whose card 132 sent is over: a win doubles the pending win, a loss ends it
    public void finishDouble(User user) {
        if (doubleCard != null && doubleCard[1] == DoubleResult.dgWin.ordinal())
            user.pendingWin *= 2;
        if (doubleCard != null && doubleCard[1] == DoubleResult.dgLoss.ordinal())
            user.pendingWin = 0;
        doubleCard = null;
    }

    // 6 and 7: a bonus pick adds its table entry per total bet
    public void pick(User user, PacketType kind, int[] table) {
        int[] card = draw(Collections.singletonList(kind.ordinal()));
        if (card != null && card[1] != NO_PICK)
            user.pendingWin += table[card[1]] * totalBet;
    }

    // GameStartMessage.roundData: the cards left in PrizeDeck's layout, one prize line holding every
    // card, then the 40 card slots; the 7 bytes of card i are xor-ed with key byte i (mod 16), as
    // PrizeDeck decrypts them
    public byte[] data(byte[] key) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeInt(1);
        out.writeInt(deck.size());
        out.writeInt(deck.size());
        out.writeByte((byte) 0);
        for (int i = 0; i < 5; i++) {
            out.writeByte((byte) LineType.PrizeLines.ordinal());
            out.writeInt(0);
            out.writeInt(i == 0 ? deck.size() : 0);
            out.writeBytes(new byte[25 * 4]);
        }
        for (int i = 0; i < 40; i++) {
            int[] card = i < deck.size() ? deck.get(i) : new int[3];
            byte k = key[i & 0xf];
            out.writeByte((byte) (card[1] ^ k));
            out.writeByte((byte) (card[2] ^ k));
            out.writeByte((byte) (card[0] ^ k));
            out.writeBytes(new byte[] {k, k, k, k});
        }
        return out.toByteArray();
    }
}
