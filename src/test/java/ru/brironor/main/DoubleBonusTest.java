package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.brironor.oliversbar.BoardBase;
import ru.brironor.oliversbar.GameStrings;
import ru.brironor.oliversbar.PacketHeader;
import ru.brironor.oliversbar.PacketType;
import ru.brironor.oliversbar.SlotGameBase;

/** The double game and the bonus rounds of Oliver's Bar, chosen from the game list after login. */
@RunWith(RobolectricTestRunner.class)
public class DoubleBonusTest {
    // Five 5s on the middle line, no scatter: every spin wins
    static final byte[][] WIN = {{1, 2, 3, 4, 6}, {5, 5, 5, 5, 5}, {6, 4, 3, 2, 1}};
    GameActivity activity;
    BoardBase board;

    void start() throws Exception {
        activity = AppHarness.login();
        GameList.choose(GameList.games[0], activity.connection);
        board = SlotGameBase.board;
        assertTrue(AppHarness.waitFor(() -> board.lineCount > 0, 5000));
    }

    void spin(boolean bonus) throws Exception {
        AppHarness.server.nextReels = WIN;
        AppHarness.user.round.bonusNext = bonus;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsShowLines
                || SlotGameBase.runState == RunState.rsBonusGame, 10000));
    }

    // Each step doubles the win when the step's card wins, keeps it on equal and loses it on a
    // loss, on the client and on the server alike (finishDoubleRisk used to double it again)
    @Test
    public void doubleWonDoublesTheWinAndDoubleLostLosesIt() throws Exception {
        start();
        boolean won = false, lost = false;
        for (int step = 0; step < 40 && !(won && lost); step++) {
            if (SlotGameBase.runState != RunState.rsAskGoDoubleGame) {
                spin(false);
                App.slot.keys.press(37);
                assertEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
            }
            int win = board.winMultiplier;
            DoubleResult result = DoubleResult.values()[board.deck.topCard().type];
            App.slot.touch(440, 230); // the right box of the double: black (key 53)
            assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState != RunState.rsWaitOutcome, 5000));
            int expected = result == DoubleResult.dgWin ? 2 * win : result == DoubleResult.dgLoss ? 0 : win;
            assertEquals(expected, (int) board.winMultiplier);
            // the info panel shows the win as it stands, not the line's win
            assertEquals(GameStrings.bmWin, SlotGameBase.infoPanel.mode);
            assertEquals(expected, SlotGameBase.infoPanel.prizeAmount);
            assertTrue(AppHarness.waitFor(() -> AppHarness.user.pendingWin == expected, 3000));
            won |= result == DoubleResult.dgWin;
            lost |= result == DoubleResult.dgLoss;
        }
        assertTrue(won && lost);
        // the step's end (command 5, one-way) is answered too, or the 1 s poll timer drops the connection
        AppHarness.pump(1500);
        assertTrue(activity.connection.connected);
    }

    // Every pick of the simple and the extra bonus adds its table entry per total bet; the win
    // taken after it reaches the balance
    @Test
    public void bonusRoundAddsItsPrize() throws Exception {
        start();
        spin(true);
        assertEquals(RunState.rsBonusGame, SlotGameBase.runState);
        int win = board.winMultiplier, bet = board.getLineBet();
        while (SlotGameBase.runState == RunState.rsBonusGame) {
            PacketHeader card = board.deck.topCard();
            int pick = card.type & 0xff;
            if (pick != 255)
                win += (card.getKind() == PacketType.SimpleBonus ? board.lineWins : board.lineMultipliers)[pick] * bet;
            App.slot.keys.press(13);
            AppHarness.pump(50);
            assertEquals(win, SlotGameBase.infoPanel.prizeAmount); // each pick's prize is shown
        }
        assertEquals(win, (int) board.winMultiplier);
        App.slot.keys.press(13);
        int balance = AppHarness.BALANCE - bet + win;
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.balance == balance, 3000));
        assertEquals(balance, activity.connection.credit);
    }
}
