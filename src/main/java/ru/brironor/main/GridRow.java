package ru.brironor.main;

/**
 * One row of cells: a grid row of ReelGrid, a payline shape or a set of special symbols.
 */
public class GridRow {
    public byte[] cells;

    public GridRow(int size) {
        cells = new byte[size];
    }
}
