package ru.brironor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.brironor.standin.GameServer;
import ru.brironor.standin.UpdateHost;
import ru.brironor.standin.User;

/*
 * Shared harness for Robolectric tests of the program's start:
 *   server()           fresh stand-in GameServer (free loopback port) with one user LOGIN/PASSWORD,
 *                      BALANCE credits, nickname NICK; an UpdateHost serving the empty folder
 *                      updateRoot; LauncherConfig points at both
 *   launch()           builds GameActivity (onCreate posts update + login) and returns it
 *   login()            server() + launch(), waits (10 s at most) until the connection is logged in
 *   waitFor(cond, ms)  runs GameApp.eventLoop and the main looper until cond holds; false on timeout
 *   pump(ms)           the same for ms of real time
 *   click(label)       clicks the button with that text in the latest dialog
 *   draw(view)         lays the view out at 740x480 (the menu's column, the game right of it) and draws it
 *                      into a new bitmap
 *   tap(view, x, y)    draws the view, touches it at x, y and runs the loop a little
 */
public class AppHarness {
    public static final String LOGIN = "player", PASSWORD = "secret", NICK = "Oliver";
    public static final int BALANCE = 5000;
    public static GameServer server;
    public static UpdateHost updates;
    public static File updateRoot;
    public static User user;

    public static GameServer server() throws Exception {
        if (server != null) {
            server.stop();
            updates.stop();
        }
        server = new GameServer(0);
        user = server.addUser(LOGIN, PASSWORD, BALANCE, NICK, false, 3600);
        user.round.randomBonus = false; // tests and the start deal a bonus only when they ask
        updateRoot = Files.createTempDirectory("update").toFile();
        updates = new UpdateHost(updateRoot, 0);
        LauncherConfig.host = "127.0.0.1";
        LauncherConfig.port = server.getPort();
        LauncherConfig.login = LOGIN;
        LauncherConfig.password = PASSWORD;
        LauncherConfig.updateBase = updates.base();
        return server;
    }

    public static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static GameActivity login() throws Exception {
        server();
        GameActivity activity = launch();
        if (!waitFor(() -> activity.connection.loggedIn, 10000))
            throw new AssertionError("not logged in");
        return activity;
    }

    public static boolean waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            GameApp.eventLoop.processEvents();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return true;
    }

    public static void pump(long ms) throws InterruptedException {
        waitFor(() -> false, ms);
    }

    public static void click(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), label).performClick();
        pump(100);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null)
                return found;
        }
        return null;
    }

    public static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 740, 480);
        Bitmap bitmap = Bitmap.createBitmap(740, 480, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void tap(View view, float x, float y) throws InterruptedException {
        draw(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        pump(50);
    }
}
