package ru.brironor.main;

import android.content.Context;
import android.graphics.Rect;

/**
 * A touch zone of a game screen: a touch inside area presses the key (lamp, the panel button's bit, is not used).
 * area holds x, y, width and height (as the configs write them).
 */
public class ButtonZone {
    public int key;
    public Rect area;

    public ButtonZone(Context context, int key, int lamp, Rect area) {
        this.key = key;
        this.area = area;
    }

    public boolean contains(int x, int y) {
        return x >= area.left && y >= area.top && x < area.left + area.right && y < area.top + area.bottom;
    }
}
