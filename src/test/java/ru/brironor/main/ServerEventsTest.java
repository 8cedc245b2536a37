package ru.brironor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.GameStartMessage;
import ru.brironor.oliversbar.GenericCallback;
import ru.brironor.oliversbar.ProtocolContext;
import ru.brironor.oliversbar.SimpleCallback;
import ru.brironor.oliversbar.StatusCallback;
import ru.brironor.oliversbar.TournamentStatusMessage;
import ru.brironor.standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerEventsTest {
    GameActivity activity;
    GameConnection connection;
    GameServer server;
    /**
     * Collects the labels added by test listeners in the order they fire. JUnit makes a new
     * instance for each test, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<String>();

    @Before
    public void login() throws Exception {
        // The connection and server are cached here so each test can push and assert against them
        // directly.
        activity = AppHarness.login();
        connection = activity.connection;
        server = AppHarness.server;
    }

    // Some dialog shown so far says text
    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // android.R.id.message is the standard message view of an alert dialog. Dialogs
            // without it give null and are skipped.
            TextView view = dialog.findViewById(android.R.id.message);
            if (view != null && text.equals(view.getText().toString()))
                return true;
        }
        return false;
    }

    @Test
    public void pushedEventsChangeWhatTheAppHolds() throws Exception {
        // The checksum listeners for 15 and 16 record their number when they fire. The four pushes
        // below end with heard equal to ["15", "16"], so each listener fires for only one of its
        // two pushes, in push order.
        connection.duplicateListener = new GenericCallback(connection) {
            public void onEvent(Object o) { heard.add("15"); }
        };
        connection.referalListener = new SimpleCallback() {
            public void onEvent(Object o) { heard.add("16"); }
        };
        // 300 rows (about 12 KB) arrive in several reads, so the frame is put together again
        String[] names = new String[300];
        long[] wins = new long[300];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Player" + i;
            // Row i wins 1000 - i, so row 299 holds 701, as checked below.
            wins[i] = 1000 - i;
        }
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++)
            key[i] = (byte) (i * 7);
        server.pushCash(6100);
        server.pushLobby(7000, 3);
        server.pushUnlimited(AppHarness.user, true);
        server.pushTournament(true, 1, 900, 0, 12000, 3400, 2, 75);
        server.pushTournamentFinish(1, names, wins);
        server.pushJackpot(true, 2500);
        server.pushMessage(123456789L, "Service");
        server.pushReferalAccount(AppHarness.user, 4);
        server.pushChecksum(15, false);
        server.pushChecksum(16, false);
        server.pushChecksum(15, true);
        server.pushChecksum(16, true);
        // The key is pushed last. Waiting until ProtocolContext.keyBytes matches it stands in for
        // waiting on all the earlier pushes, so the assertions below need no waits of their own.
        server.pushKey(key);
        assertTrue(AppHarness.waitFor(() -> Arrays.equals(key, ProtocolContext.keyBytes), 5000));

        assertEquals(6100, connection.balance);
        assertEquals(7000, connection.credit);
        assertTrue(connection.unlimited);
        assertEquals(TournamentStatusMessage.TournamentState.tsPlaying, connection.tournamentStatus.state);
        assertEquals(2, connection.tournamentStatus.place);
        assertEquals(300, connection.tournamentFinish.names.length);
        assertEquals("Player299", connection.tournamentFinish.names[299]);
        assertEquals(701, connection.tournamentFinish.wins[299]);
        assertEquals(2500, connection.jackpotMessage.amount);
        assertTrue(activity.screen.menu.jackpotActive);
        // Picks the shown dialog whose content is a ListView, which is the tournament finish
        // table. If no such dialog appears, table stays null and the count check throws.
        ListView table = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (content instanceof ListView)
                table = (ListView) content;
        }
        assertEquals(300, table.getAdapter().getCount());
        TextView nick = table.getAdapter().getView(299, null, table).findViewById(net.realslot.R.id.tvWinTableNick);
        // The nick cell shows the name with a leading space.
        assertEquals(" Player299", nick.getText().toString());
        assertEquals(123456789L, activity.screen.menu.unlimEndTime);
        assertEquals(AppHarness.LOGIN, connection.referalInfo.login);
        assertEquals(4, connection.referalInfo.referals);
        assertEquals(Arrays.asList("15", "16"), heard);

        // The shutdown and the disconnect each show their text in a dialog. The disconnect must
        // also clear both connected and loggedIn.
        server.pushShutdown();
        assertTrue(AppHarness.waitFor(() -> shown("The server is shutting down"), 5000));
        server.pushDisconnect("Logged in elsewhere");
        assertTrue(AppHarness.waitFor(() -> shown("Logged in elsewhere"), 5000));
        assertFalse(connection.connected);
        assertFalse(connection.loggedIn);
    }

    @Test
    public void referralAccountWithGoodAndBadPassword() throws Exception {
        server.pushReferalAccount(AppHarness.user, 4);
        assertTrue(AppHarness.waitFor(() -> connection.referalInfo != null, 5000));
        // With a wrong password the dialog still shows the account line with 4 referrals, then the
        // error, and referralActive stays false until the right password is given.
        referal(AppHarness.LOGIN, "wrong", "Log in");
        assertTrue(shown(AppHarness.LOGIN + ": balance " + AppHarness.BALANCE + ", referrals 4"));
        assertTrue(AppHarness.waitFor(() -> shown("Wrong login or password"), 5000));
        assertFalse(connection.referalActive);
        referal(AppHarness.LOGIN, AppHarness.PASSWORD, "Log in");
        assertTrue(AppHarness.waitFor(() -> connection.referalActive, 5000));

        // The registration is checked on the server's user list. Restore needs only the login, and
        // Leave works with both fields empty.
        referal("newbie", "pw", "Register");
        assertTrue(AppHarness.waitFor(() -> server.findUser("newbie") != null, 5000));
        referal("newbie", "", "Restore");
        assertTrue(AppHarness.waitFor(() -> shown("Password sent"), 5000));
        referal("", "", "Leave");
        assertTrue(AppHarness.waitFor(() -> !connection.referalActive, 5000));
    }

    // Opens the referral dialog with the Menu key, fills it in and clicks label
    void referal(String login, String password, String label) throws Exception {
        // The Menu key opens the referral dialog. The fields are filled before the click, so the
        // button sends these values.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.loginInput.setText(login);
        activity.passwordInput.setText(password);
        AppHarness.click(label);
    }

    @Test
    public void remainingCallsAreAnswered() throws Exception {
        connection.dealListener = new StatusCallback(connection) {
            public void onStatus(GameStartMessage message) { heard.add("deal " + message.balance); }
        };
        connection.sendDealRequest((byte) 1);
        // The Cyrillic chat text checks that non-ASCII characters reach the server intact. The
        // wait covers both the chat and the deal answer, since they arrive separately.
        connection.sendChatMessageText("Привет всем");
        assertTrue(AppHarness.waitFor(() -> server.chat.contains("Привет всем") && heard.size() > 0, 5000));
        assertEquals(Arrays.asList("deal " + AppHarness.BALANCE), heard);

        byte[] key = new byte[16], iv = new byte[16], expected = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) i;
            iv[i] = (byte) (100 + i);
            // The test expects the answer to be key XOR iv, byte by byte. For example, i = 0 gives
            // 0 ^ 100 = 100 and i = 4 gives 4 ^ 104 = 108.
            expected[i] = (byte) (i ^ (100 + i));
        }
        assertArrayEquals(expected, connection.exchangeKeys(key, iv));
        AppHarness.user.card = new byte[] {4, 0, 2};
        // fetchPayload must return exactly the card bytes the server user holds.
        assertArrayEquals(AppHarness.user.card, connection.fetchPayload());
    }

    @Test
    public void callsToALostServerEndWithoutAnAnswer() throws Exception {
        server.stop();
        assertTrue(AppHarness.waitFor(() -> !connection.connected, 5000));
        byte[] none = new byte[16];
        Arrays.fill(none, (byte) -1);
        // Once the connection is gone, exchangeKeys answers with 16 bytes of -1 and fetchPayload
        // with null, so both calls return instead of waiting for an answer.
        assertArrayEquals(none, connection.exchangeKeys(new byte[16], new byte[16]));
        assertNull(connection.fetchPayload());
    }
}
