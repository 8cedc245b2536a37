package ru.brironor.oliversbar;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Digits from a bitmap strip holding the glyphs '0' to '9' side by side, drawn size pixels high.
 */
public class NumberFont {
    private final SlotContext context;
    private final int size;
    private Bitmap glyphs;
    private int glyphWidth;
    private final Paint paint = new Paint();
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    public TextAlign align = TextAlign.alLeft;
    public boolean smooth = true;
    /** Width of one drawn glyph. */
    public int charWidth;
    /** Advance from one digit to the next; charWidth after load. */
    public int spacing;

    public NumberFont(SlotContext context, int size) {
        this.context = context;
        this.size = size;
    }

    /** With transparent, the colour of the strip's top left pixel is left out. */
    public void load(String path, boolean transparent) {
        glyphs = context.loadBitmap(path);
        if (transparent) {
            glyphs = glyphs.copy(Bitmap.Config.ARGB_8888, true);
            int w = glyphs.getWidth(), h = glyphs.getHeight();
            int[] px = new int[w * h];
            glyphs.getPixels(px, 0, w, 0, 0, w, h);
            int key = px[0];
            for (int i = 0; i < px.length; i++)
                if (px[i] == key)
                    px[i] = 0;
            glyphs.setPixels(px, 0, w, 0, 0, w, h);
        }
        glyphWidth = glyphs.getWidth() / 10;
        charWidth = glyphWidth * size / glyphs.getHeight();
        spacing = charWidth;
    }

    /**
     * Draws value with at least minDigits digits (zeros in front); maxDigits above 0 keeps only
     * the last maxDigits digits. x is the left edge, right edge or middle as align says.
     */
    public void drawNumber(float x, float y, int value, int minDigits, int maxDigits) {
        StringBuilder s = new StringBuilder(Integer.toString(Math.abs(value)));
        while (s.length() < minDigits)
            s.insert(0, '0');
        if (maxDigits > 0 && s.length() > maxDigits)
            s.delete(0, s.length() - maxDigits);
        float width = (s.length() - 1) * spacing + charWidth;
        if (align == TextAlign.alRight)
            x -= width;
        else if (align == TextAlign.alCenter)
            x -= width / 2;
        for (int i = 0; i < s.length(); i++)
            drawChar((int) (x + i * spacing), (int) y, s.charAt(i), -1, -1);
    }

    /** Draws the digit c at x, y, w wide and h high; -1 keeps charWidth or size. */
    public void drawChar(int x, int y, char c, int w, int h) {
        int i = c - '0';
        src.set(i * glyphWidth, 0, (i + 1) * glyphWidth, glyphs.getHeight());
        dst.set(x, y, x + (w < 0 ? charWidth : w), y + (h < 0 ? size : h));
        paint.setFilterBitmap(smooth);
        SlotContext.canvas.drawBitmap(glyphs, src, dst, paint);
    }
}
