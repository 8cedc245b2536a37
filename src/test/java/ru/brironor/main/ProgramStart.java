package ru.brironor.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/*
 * The start command (mvn test -Dtest=ProgramStart): starts the stand-in server and update host,
 * launches GameActivity, runs it until the menu shows, then saves the screen as
 * target/screens/start.png, plays a spin of Oliver's Bar (target/screens/game.png) and saves the
 * app's log as target/screens/start.log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (PrintWriter log = new PrintWriter(new File(dir, "start.log"))) {
            try {
                GameActivity activity = AppHarness.login();
                AppHarness.waitFor(() -> App.screenManager.current == GameScreen.Menu, 5000);
                AppHarness.pump(1000);
                View view = activity.screen;
                view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 640, 480);
                Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                try (FileOutputStream png = new FileOutputStream(new File(dir, "start.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                // Oliver's Bar is chosen from the list and spun: target/screens/game.png
                GameList.choose(GameList.games[0], activity.connection);
                AppHarness.pump(500);
                App.slot.keys.press(13);
                AppHarness.pump(3000);
                view.draw(new Canvas(bitmap));
                try (FileOutputStream png = new FileOutputStream(new File(dir, "game.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
            } finally {
                for (ShadowLog.LogItem item : ShadowLog.getLogs())
                    log.println(item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
            }
        }
    }
}
