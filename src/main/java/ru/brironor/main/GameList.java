package ru.brironor.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.Jewels4AllConfig;
import ru.brironor.oliversbar.Jewels4AllGame;
import ru.brironor.oliversbar.JustJewelsConfig;
import ru.brironor.oliversbar.JustJewelsGame;
import ru.brironor.oliversbar.OliversBarConfig;
import ru.brironor.oliversbar.OliversBarConfig2;
import ru.brironor.oliversbar.OliversBarGame;
import ru.brironor.oliversbar.OliversBarGame2;
import ru.brironor.oliversbar.SlotGameBase;

/**
 * The games the menu screen offers, one row each right of the menu; a tap on a row starts it.
 */
public class GameList {
    public static final TypedEntry[] games = {
            entry(OliversBarGame.class, new OliversBarConfig()), entry(OliversBarGame2.class, new OliversBarConfig2()),
            entry(Jewels4AllGame.class, new Jewels4AllConfig()), entry(JustJewelsGame.class, new JustJewelsConfig())};
    private static final Paint paint = new Paint();

    private static TypedEntry entry(Class type, PlayerInfo info) {
        TypedEntry entry = new TypedEntry();
        entry.type = type;
        entry.info = info;
        return entry;
    }

    public static void draw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        for (int i = 0; i < games.length; i++)
            canvas.drawText(games[i].info.avatar, 220, 130 + 80 * i, paint);
    }

    /** A tap at x, y: the game of the row under it is started. */
    public static boolean touch(float x, float y, GameConnection connection) {
        int i = (int) ((y - 90) / 80);
        if (x < 200 || y < 90 || i >= games.length)
            return false;
        choose(games[i], connection);
        return true;
    }

    /** Creates the game, initializes it with the live connection and shows the game screen. */
    public static void choose(TypedEntry entry, GameConnection connection) {
        SlotGameBase game;
        try {
            game = (SlotGameBase) entry.type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        App.slot = game;
        game.initialize(connection);
        App.screenManager.current = GameScreen.Game;
    }
}
