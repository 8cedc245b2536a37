package ru.brironor.main;

import android.content.Context;

/**
 * The values of one bonus line of the game math.
 */
public class BonusLine {
    public int[] values = new int[25];

    public BonusLine(Context context) {
    }
}
