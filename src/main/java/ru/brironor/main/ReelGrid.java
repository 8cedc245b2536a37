package ru.brironor.main;

import android.content.Context;

/**
 * The 3 x 5 visible cells of the reels (rows[row].cells[reel]).
 */
public class ReelGrid {
    public GridRow[] rows = new GridRow[3];

    public ReelGrid(Context context) {
        for (int i = 0; i < rows.length; i++)
            rows[i] = new GridRow(5);
    }
}
