package ru.brironor.main;

import android.content.Context;

/**
 * A board cell: x is the row, y the column.
 */
public class Cell {
    public int x, y;

    public Cell(Context context) {
    }
}
