package ru.brironor.oliversbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.brironor.main.App;
import ru.brironor.main.AppGlobals;
import ru.brironor.main.AppHarness;
import ru.brironor.main.DoubleResult;
import ru.brironor.main.GameActivity;
import ru.brironor.main.GameScreen;
import ru.brironor.main.RunState;

/** Olivers Bar+, Jewels 4 All and Just Jewels chosen from the menu and played against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {
    // the middle line pays three 5s (7 on a line bet of 1) and nothing else does; 1 is the Jewels band symbol
    static final byte[][] LINE_WIN = {{2, 3, 4, 6, 7}, {5, 5, 5, 7, 6}, {1, 6, 2, 3, 4}};

    @Test
    public void oliversBarPlus() throws Exception {
        take(shown(spin(1, OliversBarGame2.class), "OliversBar"));
    }

    // Olivers Bar+ doubles in dealer mode: a tap on one of its four card boxes plays the step, and the
    // player's card stands against the dealer's as the server's result says
    @Test
    public void oliversBarPlusDoublesOnItsCardBoxes() throws Exception {
        View view = spin(1, OliversBarGame2.class);
        App.slot.keys.press(37);
        assertEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
        BoardBase board = SlotGameBase.board;
        int win = board.winMultiplier, dealer = board.doubleRiskLevel;
        DoubleResult result = DoubleResult.values()[board.deck.topCard().type];
        AppHarness.tap(view, 320, 240); // the first card (key 50), the game right of the menu's 100 px
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState != RunState.rsWaitOutcome, 5000));
        assertEquals(result == DoubleResult.dgWin ? 2 * win : result == DoubleResult.dgLoss ? 0 : win, (int) board.winMultiplier);
        int player = board.rangeHigh;
        assertTrue(player >= 2); // the player's card was dealt
        assertEquals(result, player > dealer ? DoubleResult.dgWin : player == dealer ? DoubleResult.dgEqual : DoubleResult.dgLoss);
    }

    // the typed text used to be drawn one character past its end once typing was over
    @Test
    public void oliversBarPlusTypesTheFreeGamesTextToItsEnd() throws Exception {
        View view = choose(1, OliversBarGame2.class);
        OliversBarGame2 game = (OliversBarGame2) App.slot;
        AppHarness.server.nextReels = OliversBarGameTest.THREE_SCATTERS;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> game.text != null && game.textPos == game.text.length(), 10000));
        AppHarness.draw(view);
    }

    @Test
    public void jewels4AllPlaysTheBandBeforeTheWinningSymbols() throws Exception {
        View view = spin(2, Jewels4AllGame.class);
        AnimatedSprite band = ((Jewels4AllGame) App.slot).bandSprite, five = SlotGameBase.symbolSprites[5];
        assertTrue(band.stage == 1 && band.isRunning() && !five.isRunning());
        shown(view, "Jewels4All");
        assertTrue(AppHarness.waitFor(() -> AppHarness.draw(view) != null && five.isRunning(), 5000));
        assertFalse(band.isRunning());
        take(view);
    }

    @Test
    public void justJewels() throws Exception {
        take(shown(spin(3, JustJewelsGame.class), "JustJewels"));
    }

    static View choose(int row, Class<?> game) throws Exception {
        GameActivity activity = AppHarness.login();
        assertTrue(AppHarness.waitFor(() -> App.screenManager.current == GameScreen.Menu, 5000));
        AppHarness.tap(activity.screen, 300, 120 + 80 * row);
        assertEquals(game, App.slot.getClass());
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.board.lineWins[5 * 5 + 2] == 7, 5000));
        return activity.screen;
    }

    static View spin(int row, Class<?> game) throws Exception {
        View view = choose(row, game);
        AppHarness.server.nextReels = LINE_WIN;
        AppHarness.tap(view, 424, 222); // the reels: start (key 13)
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsShowLines, 10000));
        assertEquals(AppHarness.BALANCE - 9, AppHarness.user.balance);
        assertEquals(1, SlotGameBase.board.winCount);
        assertEquals(7, SlotGameBase.board.winAmounts[0]);
        return view;
    }

    static View shown(View view, String root) throws Exception {
        Bitmap screen = AppHarness.draw(view);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 5; col++)
                assertEquals("cell " + row + "," + col, BitmapFactory.decodeStream(AppGlobals.core.getAssets().open(
                        root + "/Graphics/Tile/AnimSymb/" + LINE_WIN[row][col] + ".bmp")).getPixel(5, 5),
                        screen.getPixel(100 + 42 + col * 114 + 60, 77 + row * 100 + 60));
        return view;
    }

    static void take(View view) throws Exception {
        AppHarness.tap(view, 350, 420); // the info line: take the win (key 38)
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.balance == AppHarness.BALANCE - 2, 5000));
        assertEquals(RunState.rsIdle, SlotGameBase.runState);
    }
}
