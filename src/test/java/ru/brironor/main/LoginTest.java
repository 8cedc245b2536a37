/*
 * Checks the start-up login against the test server. A good account reaches the menu with the
 * server's balance and nickname, and each kind of failure shows its own toast and leaves the
 * connection logged out.
 */
package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logsInAndHoldsBalanceAndNickname() throws Exception {
        GameActivity activity = AppHarness.login();
        assertEquals(AppHarness.BALANCE, activity.connection.balance);
        assertEquals(AppHarness.NICK, GameApp.nickname);
        assertEquals(GameScreen.Menu, App.screenManager.current);
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        // The config is changed after server(), which would otherwise overwrite it with the good
        // credentials, and before launch(), which posts the login.
        AppHarness.server();
        LauncherConfig.password = "wrong";
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.connection.loggedIn);
    }

    @Test
    public void refusedLoginKeepsTheLoadingScreen() throws Exception {
        AppHarness.server();
        // An unknown login is refused, which differs from a wrong password, and the app must stay
        // on the loading screen.
        LauncherConfig.login = AppHarness.LOGIN + "r";
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> "Login refused".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(GameScreen.Loading, App.screenManager.current);
        assertFalse(activity.connection.loggedIn);
    }

    @Test
    public void deadServerIsReported() throws Exception {
        // Stopping the server just created leaves LauncherConfig pointing at a port that no longer
        // answers.
        AppHarness.server().stop();
        GameActivity activity = AppHarness.launch();
        assertTrue(AppHarness.waitFor(() -> "Server is not responding".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.connection.loggedIn);
    }
}
