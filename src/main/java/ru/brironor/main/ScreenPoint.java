package ru.brironor.main;

import android.content.Context;

/**
 * A point on the 640x480 logical screen.
 */
public class ScreenPoint {
    public int x, y;

    public ScreenPoint(Context context) {
    }

    public ScreenPoint(Context context, int x, int y) {
        this.x = x;
        this.y = y;
    }
}
