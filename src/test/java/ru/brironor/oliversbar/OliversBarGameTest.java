package ru.brironor.oliversbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.brironor.main.App;
import ru.brironor.main.AppGlobals;
import ru.brironor.main.AppHarness;
import ru.brironor.main.GameActivity;
import ru.brironor.main.GameScreen;
import ru.brironor.main.RunState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OliversBarGameTest {
    // the middle line pays three 5s: pay(5, 3) = 7 on a line bet of 1; no scatter, no other line
    static final byte[][] LINE_WIN = {{9, 10, 11, 12, 13}, {5, 5, 5, 7, 8}, {14, 6, 9, 10, 11}};
    static final byte[][] THREE_SCATTERS = {{0, 10, 11, 0, 13}, {5, 6, 7, 8, 9}, {14, 6, 0, 10, 11}};

    @Test
    public void aSpinShowsTheServersSymbolsAndTheWinIsTaken() throws Exception {
        GameActivity activity = start();
        int balance = AppHarness.BALANCE;
        AppHarness.server.nextReels = LINE_WIN;
        AppHarness.tap(activity.screen, 424, 222); // the reels, right of the menu's 100 px: start (key 13)
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsShowLines, 10000));
        assertEquals(balance - 9, AppHarness.user.balance);
        assertEquals(1, SlotGameBase.board.winCount);
        assertEquals(0, SlotGameBase.board.winLines[0]);
        assertEquals(3, SlotGameBase.board.combinations[0].count);
        assertEquals(7, SlotGameBase.board.winAmounts[0]);
        Bitmap screen = AppHarness.draw(activity.screen);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 5; col++)
                assertEquals("cell " + row + "," + col, colour(LINE_WIN[row][col]),
                        screen.getPixel(100 + 42 + col * 114 + 60, 77 + row * 100 + 60));

        AppHarness.tap(activity.screen, 350, 420); // the info line: take the win (key 38)
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.balance == balance - 9 + 7, 5000));
        assertEquals(balance - 2, activity.connection.credit);
        assertEquals(RunState.rsIdle, SlotGameBase.runState);
        // the take (a one-way packet) is answered too, or the 1 s poll timer drops the connection
        AppHarness.pump(1500);
        assertTrue(activity.connection.connected);
    }

    @Test
    public void threeScattersStartFreeGamesWithTheirTextAndWithoutBets() throws Exception {
        GameActivity activity = start();
        AppHarness.server.nextReels = THREE_SCATTERS;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.board.freeGamesActive, 10000));
        // the typed text used to be drawn one character past its end once typing was over
        OliversBarGame game = (OliversBarGame) App.slot;
        assertTrue(AppHarness.waitFor(() -> game.textPos == game.scrollText.length(), 5000));
        AppHarness.draw(activity.screen);
        int balance = AppHarness.user.balance;
        assertEquals(AppHarness.BALANCE - 9, balance);
        assertEquals(18, SlotGameBase.board.winAmounts[0]);
        // the free games play on by themselves and cost nothing
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.freeGames != 10, 10000)); // 9, or more on three scatters
        assertEquals(balance, AppHarness.user.balance);
    }

    static GameActivity start() throws Exception {
        GameActivity activity = AppHarness.login();
        assertTrue(AppHarness.waitFor(() -> App.screenManager.current == GameScreen.Menu, 5000));
        AppHarness.tap(activity.screen, 300, 120); // Oliver's Bar, the first game of the list
        assertTrue(App.slot instanceof OliversBarGame);
        assertEquals(GameScreen.Game, App.screenManager.current);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.board.lineWins[5 * 5 + 2] == 7, 5000));
        return activity;
    }

    static int colour(int symbol) throws Exception {
        return BitmapFactory.decodeStream(AppGlobals.core.getAssets().open("OliversBar/Graphics/Tile/AnimSymb/" + symbol + ".bmp"))
                .getPixel(5, 5);
    }
}
