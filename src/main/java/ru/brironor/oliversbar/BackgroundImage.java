package ru.brironor.oliversbar;

import android.graphics.Bitmap;

/**
 * A still image drawn at x, y; draw(x, y) moves it there first.
 */
public class BackgroundImage {
    private final SlotContext context;
    private Bitmap image;
    public float x, y;

    public BackgroundImage(SlotContext context) {
        this.context = context;
    }

    public void load(String path) {
        image = context.loadBitmap(path);
    }

    public void draw() {
        SlotContext.canvas.drawBitmap(image, x, y, null);
    }

    public void draw(float x, float y) {
        this.x = x;
        this.y = y;
        draw();
    }
}
