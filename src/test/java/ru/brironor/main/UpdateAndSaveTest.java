package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.brironor.oliversbar.BoardBase;
import ru.brironor.oliversbar.SlotGameBase;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndSaveTest {
    @Test
    public void changedFileIsDownloadedAndUnchangedIsNot() throws Exception {
        AppHarness.server();
        write(AppHarness.updateRoot, "Graphics/a.txt", "new");
        write(AppHarness.updateRoot, "b.txt", "same");
        write(AppHarness.updateRoot, "Sounds/c.txt", "added");
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        File changed = write(root, "Graphics/a.txt", "old");
        File unchanged = write(root, "b.txt", "same");
        unchanged.setLastModified(1000000000000L);
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 10000));
        assertEquals("new", new String(Files.readAllBytes(changed.toPath()), "UTF-8"));
        assertEquals(1000000000000L, unchanged.lastModified());
        assertTrue(new File(root, "Sounds/c.txt").exists()); // a file new on the host comes too
        assertTrue(ShadowLog.getLogsForTag("RealSlot").stream().anyMatch(log -> log.msg.startsWith("Status: Updating... ")));
    }

    // Oliver's Bar after a winning spin, in the double game with its dealer card dealt
    private static BoardBase playIntoDouble() throws Exception {
        AppHarness.login();
        chooseGame();
        AppHarness.server.nextReels = DoubleBonusTest.WIN;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsShowLines, 10000));
        App.slot.keys.press(37);
        assertEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
        return SlotGameBase.board;
    }

    // A new start of the app (same saved settings), logged in, with Oliver's Bar chosen again
    private static BoardBase restart() throws Exception {
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 10000));
        chooseGame();
        return SlotGameBase.board;
    }

    private static void chooseGame() throws Exception {
        GameList.choose(GameList.games[0], GameApp.activity.connection);
        BoardBase board = SlotGameBase.board;
        assertTrue(AppHarness.waitFor(() -> board.lineCount > 0, 5000));
        AppHarness.pump(200);
    }

    // The lost connection's Restart: the app logs in again and Oliver's Bar is chosen again
    private static BoardBase restartAfterLostConnection() throws Exception {
        GameApp.activity.connection.resetTransport();
        AppHarness.click("Restart");
        assertTrue(AppHarness.waitFor(() -> GameApp.activity.connection.loggedIn, 10000));
        chooseGame();
        return SlotGameBase.board;
    }

    // after a new start and after Restart alike
    @Test
    public void doubleRoundSavedBeforeRestartIsResumed() throws Exception {
        BoardBase saved = playIntoDouble();
        for (boolean newStart : new boolean[] {true, false}) {
            BoardBase resumed = newStart ? restart() : restartAfterLostConnection();
            assertNotSame(saved, resumed);
            assertEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
            assertTrue(resumed.winMultiplier > 0);
            assertEquals(saved.winMultiplier, resumed.winMultiplier);
            assertEquals(saved.doubleRiskLevel, resumed.doubleRiskLevel);
            assertEquals(saved.rangeSuit, resumed.rangeSuit);
        }
        // the resumed round goes on: the step's card comes from the server
        App.slot.keys.press(53);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState != RunState.rsWaitOutcome, 5000));
    }

    // A bonus round at 2 a line on 3 lines, one pick opened, then a new start: the picks left add
    // at the round's own bet, so the client's win ends where the server's does
    @Test
    public void bonusResumedAtItsOwnBet() throws Exception {
        AppHarness.login();
        chooseGame();
        App.slot.keys.press(39);
        App.slot.keys.press(37); // 9 lines -> 1 -> 3
        App.slot.keys.press(37);
        AppHarness.server.nextReels = DoubleBonusTest.WIN;
        AppHarness.user.round.bonusNext = true;
        App.slot.keys.press(13);
        assertTrue(AppHarness.waitFor(() -> SlotGameBase.runState == RunState.rsBonusGame, 10000));
        int bet = SlotGameBase.board.getLineBet();
        assertEquals(6, bet);
        App.slot.keys.press(13);
        AppHarness.pump(200);
        BoardBase resumed = restart();
        assertEquals(RunState.rsBonusGame, SlotGameBase.runState);
        assertEquals(bet, resumed.getLineBet());
        while (SlotGameBase.runState == RunState.rsBonusGame) {
            App.slot.keys.press(13);
            AppHarness.pump(50);
        }
        assertTrue(AppHarness.waitFor(() -> AppHarness.user.pendingWin == resumed.winMultiplier, 3000));
    }

    @Test
    public void tamperedSavedStateIsIgnored() throws Exception {
        playIntoDouble();
        byte[] state = Base64.decode(GameApp.settings.getString("ClientSession", ""), 0);
        state[10] ^= 1;
        GameApp.settings.putString("ClientSession", Base64.encodeToString(state, 0));
        restart();
        assertNull(GameApp.storage.store.get("ActiveBonus"));
        assertNotEquals(RunState.rsAskGoDoubleGame, SlotGameBase.runState);
    }

    // a length of 152 is the byte 0x98, which cp1251 has no character for
    @Test
    public void recordOf152CharactersIsRestored() throws Exception {
        AppHarness.login();
        GameApp.storage.obtainRecord(this).data = "1;".repeat(76);
        GameApp.storage.save();
        GameApp.storage.clear();
        GameApp.storage.restore();
        assertEquals("1;".repeat(76), GameApp.storage.obtainRecord(this).data);
    }

    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
