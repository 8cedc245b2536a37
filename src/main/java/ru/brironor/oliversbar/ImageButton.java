/*
 * A bitmap drawn at x, y on the shared SlotContext canvas that also takes touches; touch reports
 * true and fires clickHandler only while visible and only for a point inside the image.
 */
package ru.brironor.oliversbar;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * An image that calls clickHandler.onClick when a touch lands on it while it is visible.
 */
public class ImageButton extends Widget {
    public float x, y;
    public boolean smooth = true;
    public boolean visible = true;
    public ClickHandler clickHandler;
    private Bitmap image;
    private final Paint paint = new Paint();

    public ImageButton(SlotContext context, Widget parent) {
        super(context, parent);
    }

    public void load(String path) {
        image = context.loadBitmap(path);
    }

    @Override
    public void draw() {
        if (visible) {
            paint.setFilterBitmap(smooth);
            SlotContext.canvas.drawBitmap(image, x, y, paint);
        }
    }

    @Override
    public boolean touch(float tx, float ty) {
        // Bounds are half-open, so a touch at exactly x + width or y + height misses. image must
        // be loaded before any touch because the bounds read it, and clickHandler must be set
        // because it is called without a null check.
        if (!visible || tx < x || ty < y || tx >= x + image.getWidth() || ty >= y + image.getHeight())
            return false;
        clickHandler.onClick(this);
        return true;
    }
}
