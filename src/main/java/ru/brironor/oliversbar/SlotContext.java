package ru.brironor.oliversbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

import ru.brironor.main.AppGlobals;

/**
 * What drawables are built with. Asset paths are written with '\'; they are looked up under the
 * game's own folder (getGameName) in the app's assets, the menu's folder being the root.
 */
public class SlotContext {
    /** The canvas GameView.onDraw is drawing on, in 640x480 logical coordinates. */
    public static Canvas canvas;

    protected String getGameName() {
        return "";
    }

    public String assetPath(String path) {
        String name = getGameName();
        String p = path.replace('\\', '/');
        while (p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        return name.length() == 0 ? p : name + "/" + p;
    }

    public InputStream openAsset(String path) throws IOException {
        return AppGlobals.core.getAssets().open(assetPath(path));
    }

    public Bitmap loadBitmap(String path) {
        try (InputStream in = openAsset(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("missing image " + assetPath(path), e);
        }
    }
}
