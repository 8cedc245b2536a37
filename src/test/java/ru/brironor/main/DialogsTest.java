/*
 * Exercises the activity's dialogs after a fresh login for each test. Each test opens a dialog,
 * clicks a button by its label through AppHarness, then checks app state, the server's user record
 * and whether the latest dialog still shows.
 */
package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    GameActivity activity;

    @Before
    public void login() throws Exception {
        activity = AppHarness.login();
    }

    /**
     * Only the most recent dialog is checked, so each use must follow the click that should have
     * closed it.
     */
    private static boolean showing() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void nameDialogSendsTheName() throws Exception {
        // Dialog 11 asks for the player's name. The local name changes at once, but the server's
        // nickname changes only after the request reaches it, hence the wait.
        activity.showDialog(11);
        activity.nameInput.setText("Zed");
        AppHarness.click("OK");
        assertEquals("Zed", GameApp.playerName);
        assertTrue(AppHarness.waitFor(() -> "Zed".equals(AppHarness.user.nickname), 5000));
        assertFalse(showing());
    }

    @Test
    public void exitConfirmInGameReturnsToMenu() throws Exception {
        // Setting the screen directly puts the app in the game state without playing a round, so
        // Back is handled as leaving a game.
        App.screenManager.current = GameScreen.Game;
        activity.onBackPressed();
        AppHarness.click("Yes");
        assertEquals(GameScreen.Menu, App.screenManager.current);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFromMenuOffersRatingThenExits() throws Exception {
        // The first confirmation is followed by Back, which must close the offer without leaving.
        // The second is followed by Rate, which starts the store page and finishes the activity.
        activity.onBackPressed();
        AppHarness.click("Yes");
        AppHarness.click("Back");
        assertFalse(showing());
        activity.onBackPressed();
        AppHarness.click("Yes");
        AppHarness.click("Rate");
        assertEquals("market://details?id=net.realslot", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostConnectionDialogRestartsOrCloses() throws Exception {
        // Resetting the transport drops the connection and brings up the lost-connection dialog.
        // This is done three times, once for each of its buttons.
        activity.connection.resetTransport();
        AppHarness.click("Restart");
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 5000));
        GameApp.storage.store.put("2", "ActiveBonus"); // a round under way is saved
        GameApp.storage.save();
        activity.connection.resetTransport();
        // New game must reconnect and also drop the saved round marker written just above.
        AppHarness.click("New game");
        assertTrue(AppHarness.waitFor(() -> activity.connection.loggedIn, 5000));
        GameApp.storage.restore(); // what the next start reads: no round to resume
        assertEquals(null, GameApp.storage.store.get("ActiveBonus"));
        activity.connection.resetTransport();
        // Close must shut the dialog and leave the connection down rather than reconnecting.
        AppHarness.click("Close");
        assertFalse(showing());
        assertFalse(activity.connection.loggedIn);
    }

    @Test
    public void infoDialogsClose() throws Exception {
        // Dialogs 7, 12 and 13 share one form: text in the platform's message view and a Close
        // button.
        for (int id : new int[] {7, 12, 13}) {
            activity.showInfo(id, "Text " + id);
            TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Text " + id, text.getText().toString());
            AppHarness.click("Close");
            assertFalse(showing());
        }
    }
}
