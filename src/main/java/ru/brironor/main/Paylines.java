package ru.brironor.main;

import android.content.Context;

/**
 * The paylines of a game outcome.
 */
public class Paylines {
    public int[] lines = new int[100];

    public Paylines(Context context) {
    }
}
