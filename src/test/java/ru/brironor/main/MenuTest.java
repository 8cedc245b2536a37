/*
 * Checks the menu column by rendering the activity's view into bitmaps: the credit readout, the
 * add-credits button's colour before and after a tap, the countdown, and the Select and Auto
 * buttons once a game is chosen. Expected text is drawn separately with the same NumberFont and
 * compared pixel by pixel.
 */
package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.brironor.oliversbar.NumberFont;
import ru.brironor.oliversbar.SlotGameBase;
import ru.brironor.oliversbar.SlotContext;
import ru.brironor.oliversbar.TextAlign;
import ru.brironor.standin.GameServer;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which getPixel needs for the
 * colour and font checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    /**
     * These are opaque ARGB colours expected at pixel 8, 300: the first before the free credit is
     * taken, the second after it.
     */
    static final int ADD_CREDITS = 0xffc86e00, DISABLED = 0xff5a5a5a;

    @Test
    public void menuShowsBalanceAndTheReferralButtonStartsTheCountdown() throws Exception {
        GameActivity activity = start(false);
        View view = activity.screen;
        Bitmap screen = AppHarness.draw(view);
        showsCredit(screen, AppHarness.BALANCE);
        assertEquals(ADD_CREDITS, screen.getPixel(8, 300));

        // The tap at 40, 300 falls on the same button whose colour was sampled at 8, 300.
        AppHarness.tap(view, 40, 300);
        assertTrue(AppHarness.waitFor(() -> activity.connection.credit == AppHarness.BALANCE + GameServer.FREE_CREDIT, 5000));
        // The server now stores an expiry in the future. The redraw below then expects the button
        // in the second colour and the countdown digits in the time font.
        assertTrue(AppHarness.user.freeExpire > System.currentTimeMillis());
        screen = AppHarness.draw(view);
        showsCredit(screen, AppHarness.BALANCE + GameServer.FREE_CREDIT);
        assertEquals(DISABLED, screen.getPixel(8, 300));
        shows(screen, "Fonts\\TimeFont.bmp", 12, false, TextAlign.alLeft, 18, 332, 23);
        shows(screen, "Fonts\\TimeFont.bmp", 12, false, TextAlign.alLeft, 50, 332, 59);
    }

    @Test
    public void unlimitedUserAddsCredits() throws Exception {
        GameActivity activity = start(true);
        // An unlimited user still sees the first colour, and the tap adds UNLIM_CREDIT instead of
        // FREE_CREDIT.
        assertEquals(ADD_CREDITS, AppHarness.draw(activity.screen).getPixel(8, 300));
        AppHarness.tap(activity.screen, 40, 300);
        assertTrue(AppHarness.waitFor(() -> activity.connection.credit == AppHarness.BALANCE + GameServer.UNLIM_CREDIT, 5000));
        showsCredit(AppHarness.draw(activity.screen), AppHarness.BALANCE + GameServer.UNLIM_CREDIT);
    }

    // Select and Auto press keys 80 and 10, on the game screen only
    @Test
    public void selectAndAutoPressTheirKeysOnTheGameScreen() throws Exception {
        GameActivity activity = start(false);
        int bet = SlotGameBase.betPerLine;
        // Before a game is chosen this tap must not change the bet; that is checked once the game
        // has loaded.
        AppHarness.tap(activity.screen, 45, 140); // where Select stands on the game screen
        AppHarness.tap(activity.screen, 300, 120); // Oliver's Bar
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.board.lineCount > 0, 5000));
        assertEquals(bet, SlotGameBase.betPerLine);
        AppHarness.tap(activity.screen, 45, 140); // Select: the next bet per line
        assertNotEquals(bet, SlotGameBase.betPerLine);
        // A spin is proven by the server-side balance dropping below the starting value.
        AppHarness.tap(activity.screen, 45, 90); // Auto: auto play starts with a spin
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.balance < AppHarness.BALANCE, 5000));
    }

    static GameActivity start(boolean unlimited) throws Exception {
        AppHarness.server();
        // A zero expiry is what the first test expects to show the button in its first colour; the
        // flag picks between the two user kinds.
        AppHarness.user.freeExpire = 0;
        AppHarness.user.unlimited = unlimited;
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 10000));
        return activity;
    }

    static void showsCredit(Bitmap screen, int credit) {
        // The menu shows credit divided by ten with integer division, so 5000 shows as 500, and so
        // would 5009.
        shows(screen, "Fonts\\MenuFont.bmp", 11, true, TextAlign.alRight, 71, 45, credit / 10);
    }

    /** Every pixel the font draws for value at x, y is on the screen. */
    static void shows(Bitmap screen, String path, int size, boolean transparent, TextAlign align, float x, float y, int value) {
        // The reference is drawn on a transparent 640x480 bitmap, so a pixel the font left
        // untouched stays 0 and is not compared. Screen columns from 640 to 739 are never checked.
        Bitmap expected = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // SlotContext.canvas is static, so this sends later SlotContext drawing to the reference
        // bitmap.
        SlotContext.canvas = new Canvas(expected);
        NumberFont font = new NumberFont(new SlotContext(), size);
        font.load(path, transparent);
        // Smoothing is turned off because exact colour equality is asserted below.
        font.smooth = false;
        font.align = align;
        font.drawNumber(x, y, value, 1, -1);
        int drawn = 0;
        for (int j = 0; j < 480; j++)
            for (int i = 0; i < 640; i++)
                if (expected.getPixel(i, j) != 0) {
                    assertEquals("pixel " + i + "," + j, expected.getPixel(i, j), screen.getPixel(i, j));
                    drawn++;
                }
        // Without this check, a font that drew nothing would pass with no comparisons at all.
        assertTrue(drawn > 0);
    }
}
