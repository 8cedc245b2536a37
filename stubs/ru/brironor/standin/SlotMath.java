package ru.brironor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.brironor.oliversbar.PacketWriter;

/**
 * Stand-in game server: the slot rules behind commands 2, 3 and 24. Random reels of 3 x 5
 * symbols, nine lines paid from a simple paytable (a run of 3-5 from the left, else from the
 * right), symbol 0 is the scatter (paid on the total bet; three or more start free games).
 */
class SlotMath {
    static final int[] LEVEL_UNITS = {1, 2, 5, 10};
    static final int SCATTER = 0;
    static final int FREE_GAMES = 10;
    static final String[] SHAPES = {"11111", "00000", "22222", "01210", "21012", "10001", "12221", "00122", "22100"};

    // the Jewels games (ranks 115 and 66) have 8 symbols, the others 15
    static int symbols(User user) {
        return user.game == 115 || user.game == 66 ? 8 : 15;
    }

    // pay per bet unit of count symbols in a row
    static int pay(int symbol, int count) {
        return count < 3 ? 0 : new int[] {2 + symbol, 5 + 2 * symbol, 20 + 5 * symbol}[count - 3];
    }

    // Command 2: bet (unless a free game), spin, pay; writes the GameStartMessage
    static void spin(User user, int lineBet, int lines, int level, byte[][] forced, Random random, PacketWriter out) throws IOException {
        int unit = LEVEL_UNITS[level];
        boolean free = user.freeGames > 0;
        List<int[]> wins = new ArrayList<int[]>();
        if (free || user.balance >= lineBet * lines * unit) {
            if (free) {
                user.freeGames--;
            } else {
                user.balance -= lineBet * lines * unit;
            }
            user.lineBet = lineBet;
            user.lines = lines;
            user.level = level;
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 5; c++) {
                    user.reels[r][c] = forced != null ? forced[r][c] : (byte) random.nextInt(symbols(user));
                }
            }
            byte[][] g = user.reels;
            for (int l = 0; l < Math.min(lines, 9); l++) {
                int[] row = new int[5];
                for (int c = 0; c < 5; c++) {
                    row[c] = SHAPES[l].charAt(c) - '0';
                }
                int left = 1, right = 1;
                while (left < 5 && g[row[left]][left] == g[row[0]][0]) {
                    left++;
                }
                while (right < 5 && g[row[4 - right]][4 - right] == g[row[4]][4]) {
                    right++;
                }
                if (g[row[0]][0] != SCATTER && pay(g[row[0]][0], left) > 0) {
                    wins.add(new int[] {l, left, pay(g[row[0]][0], left) * lineBet * unit});
                } else if (g[row[4]][4] != SCATTER && pay(g[row[4]][4], right) > 0) {
                    wins.add(new int[] {l, right, pay(g[row[4]][4], right) * lineBet * unit});
                }
            }
            int scatters = 0;
            for (byte[] row : g) {
                for (byte s : row) {
                    scatters += s == SCATTER ? 1 : 0;
                }
            }
            if (pay(SCATTER, scatters) > 0) {
                wins.add(new int[] {-1, scatters, pay(SCATTER, Math.min(scatters, 5)) * lineBet * lines * unit});
                user.freeGames += FREE_GAMES;
            }
            for (int[] win : wins) {
                user.pendingWin += win[2];
            }
            user.round.deal(random, lineBet * lines * unit, lineWins(user));
        }
        writeRound(out, user, lineBet, lines, level, free, wins);
    }

    // The GameStartMessage of the user's round: balance, then the round GameSession loads
    static void writeRound(PacketWriter out, User user, int lineBet, int lines, int level, boolean free, List<int[]> wins) throws IOException {
        out.writeInt(user.balance);
        out.writeInt(user.balance);
        int[] ints = {lineBet, lines, level, user.pendingWin / LEVEL_UNITS[level], wins.size(), user.freeGames, 0, 0, 0, 0, 0, 0, 0};
        for (int v : ints) {
            out.writeInt(v);
        }
        out.writeBoolean(false);
        byte[] deck = user.round.data(user.key); // the bonus deck: the cards left, in the key the client holds
        out.writeInt(deck.length);
        out.writeBytes(deck);
        for (int b = 0; b < 2; b++) {
            for (byte[] row : user.reels) {
                out.writeBytes(row);
            }
        }
        boolean freeGames = user.freeGames > 0;
        out.writeByte((byte) ((wins.isEmpty() ? 0 : 1) + (freeGames ? 1 : 0)));
        if (!wins.isEmpty()) {
            out.writeByte((byte) 0); // LineType.PrizeLines
        }
        if (freeGames) {
            out.writeByte((byte) 1); // LineType.FreeGames
        }
        out.writeBoolean(free); // a free game: no bet was taken
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        for (int[] win : wins) { // the count of each win
            out.writeByte((byte) (win[1] >> 8));
            out.writeByte((byte) win[1]);
        }
        for (int[] win : wins) { // its amount
            out.writeInt(win[2]);
        }
        for (int[] win : wins) { // its line, -1 for scatters
            out.writeByte((byte) win[0]);
        }
        out.writeInt(0); // no paylines
    }

    // Command 3: the game's math: the user's round (with its own bet), then the game's configuration
    static void math(User user, int game, PacketWriter out) throws IOException {
        user.game = game;
        writeRound(out, user, user.lineBet, user.lines, user.level, false, new ArrayList<int[]>());
        int n = symbols(user);
        int[] ints = {5, 9, 0, 114, -1, FREE_GAMES, 0, SCATTER, 0, 100, 0, 0, Round.LINE_MULTIPLIERS.length, 0, n * 5, 0, 0, 0, 0, 0, 0, 0};
        for (int v : ints) {
            out.writeInt(v);
        }
        for (int v : Round.LINE_MULTIPLIERS) {
            out.writeInt(v);
        }
        for (int v : lineWins(user)) {
            out.writeInt(v);
        }
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeBytes(new byte[7]); // featureConfig: an empty PacketHeader
    }

    // lineWins of the math: the paytable, symbol * 5 + count - 1
    static int[] lineWins(User user) {
        int[] table = new int[symbols(user) * 5];
        for (int i = 0; i < table.length; i++) {
            table[i] = pay(i / 5, i % 5 + 1);
        }
        return table;
    }

    // Command 24: the win is taken to the balance
    static void take(User user) {
        user.balance += user.pendingWin;
        user.pendingWin = 0;
    }
}
