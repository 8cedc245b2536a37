package ru.brironor.main;

import android.widget.Toast;

import ru.brironor.oliversbar.EventLoop;
import ru.brironor.oliversbar.ProtocolContext;

// Global holders of the application
public class GameApp {
    public static ProtocolContext packets;
    public static Settings settings;
    public static ClientSession storage;
    public static ClientSession session;
    public static GameActivity activity;
    public static Logger logger = new Logger();
    public static BillingManager billing;
    public static String developerPayload = "";
    public static EventLoop eventLoop;
    public static String nickname;
    public static String phone;
    public static String playerName;
    public static boolean shuttingDown;

    // Shows a progress text on the loading screen
    public static void showStatus(String text) {
        logger.log("Status: " + text);
        if (AppGlobals.engine != null)
            AppGlobals.engine.showStatus(text);
    }

    // Shows a message to the user; error marks a failure
    public static void showMessage(String text, boolean error) {
        logger.log((error ? "Error: " : "Message: ") + text);
        if (activity != null)
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    // Called by the connection when its connect step (the password check, command 0) succeeded, before the login
    // itself (command 1) is answered; GameController shows the menu once that login succeeds
    public static void onConnected() {
        logger.log("Connected");
        // made here, not at the first draw, so the menu's events that come before it are kept
        if (AppGlobals.engine.menu == null)
            AppGlobals.engine.menu = new MenuScreen(AppGlobals.engine.context, AppGlobals.engine.root, activity.connection);
        AppGlobals.engine.invalidate();
    }
}
