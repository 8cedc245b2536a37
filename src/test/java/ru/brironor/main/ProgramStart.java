/*
 * Runs the whole app once under Robolectric with native drawing, sending every log line to
 * target/screens/start.log and saving PNG screenshots beside it. run() first sets the local
 * Version.txt to "1" and the update host's to "2", then checks that the launch copied "2" over.
 * For each row of the game list it taps the game, spins a forced win, takes a screenshot, takes
 * the win and goes back to the menu. It then doubles in the first game until a step leaves the
 * double on, and starts the app again to check that the double and its win come back. The helpers
 * share DIR and the app's static game state.
 */
package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import ru.brironor.oliversbar.BoardBase;
import ru.brironor.oliversbar.SlotGameBase;

// The start command (README, "Start"): screens and log under target/screens/
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    static final File DIR = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The directory must exist before the PrintStream opens start.log inside it, or the stream
        // would throw FileNotFoundException.
        DIR.mkdirs();
        try (PrintStream log = new PrintStream(new File(DIR, "start.log"))) {
            // This is set before run() so that step() and the app's own Log calls all land in the
            // file. The try block closes the file even when an assertion fails.
            ShadowLog.stream = log; // every log line of the run, as it comes
            run();
        }
    }

    static void run() throws Exception {
        AppHarness.server(); // the update host has a newer Version.txt than the storage root
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Version.txt");
        // The two versions have to differ for the launch to update; the check after start() proves
        // the host's "2" replaced the local "1".
        Files.write(local.toPath(), "1".getBytes());
        Files.write(new File(AppHarness.updateRoot, "Version.txt").toPath(), "2".getBytes());
        GameActivity activity = start("start");
        assertEquals("2", new String(Files.readAllBytes(local.toPath())));
        step("Updated " + local + " from the update host: version 1 -> 2");
        for (int row = 0; row < GameList.games.length; row++) {
            choose(activity, row);
            spin();
            shot(activity, "game-" + App.slot.getClass().getSimpleName());
            // Key 38 takes the win, and waiting for rsIdle makes sure the round is over before the
            // screen changes.
            App.slot.keys.press(38);
            assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsIdle, 5000));
            step("Win taken, balance " + AppHarness.user.balance);
            // Back and then "Yes" return to the menu, so the next row's tap lands on the list.
            activity.onBackPressed();
            AppHarness.click("Yes");
        }
        BoardBase board = choose(activity, 0); // Oliver's Bar: win, double, until a step keeps the double on
        // Runs at most 20 rounds. In each, key 37 enters the double and key 53 plays one step. The
        // loop stops once a step leaves the state at rsAskGoDoubleGame.
        for (int i = 0; i < 20 && SlotGameBase.runState != RunState.rsAskGoDoubleGame; i++) {
            spin();
            App.slot.keys.press(37);
            // The win is read before the step so the log shows it changing from before to after.
            int win = board.winMultiplier;
            App.slot.keys.press(53);
            assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState != RunState.rsWaitOutcome, 5000));
            step("Double step (black): win " + win + " -> " + board.winMultiplier);
        }
        shot(activity, "double");
        GameActivity again = start("restart"); // a new start resumes the double
        choose(again, 0);
        assertEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
        // choose() installs a new board, so comparing with the old board's value shows the saved
        // win was restored.
        assertEquals(board.winMultiplier, SlotGameBase.board.winMultiplier);
        step("Double resumed, win " + SlotGameBase.board.winMultiplier);
        shot(again, "double-resumed");
    }

    static GameActivity start(String menu) throws Exception {
        GameActivity activity = AppHarness.launch();
        // Waits up to 10 s for login and then 5 s for the menu, and names the screenshot after the
        // given label.
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 10000));
        assertTrue(AppHarness.waitFor(() -> App.screenManager.current == GameScreen.Menu, 5000));
        shot(activity, menu);
        return activity;
    }

    static BoardBase choose(GameActivity activity, int row) throws Exception {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300, 120 + 80 * row, 0));
        BoardBase board = SlotGameBase.board;
        // The game has loaded once lineCount is above 0. The 200 ms pump then lets it draw before
        // anything reads it.
        assertTrue(AppHarness.waitFor(() -> board.lineCount > 0, 5000));
        AppHarness.pump(200);
        step("Chose " + GameList.games[row].info.avatar);
        return board;
    }

    static void spin() throws Exception {
        // nextReels must be set before key 13 starts the spin, so the server answers with the
        // winning reels.
        AppHarness.server.nextReels = DoubleBonusTest.WIN;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsShowLines, 10000));
        step("Spun: win " + SlotGameBase.board.winMultiplier + ", balance " + AppHarness.user.balance);
    }

    static void shot(GameActivity activity, String name) throws Exception {
        Bitmap bitmap = AppHarness.draw(activity.screen);
        try (FileOutputStream png = new FileOutputStream(new File(DIR, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        step("Saved " + name);
    }

    static void step(String text) {
        Log.i("ProgramStart", text);
    }
}
