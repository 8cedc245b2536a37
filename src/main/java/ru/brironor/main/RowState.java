package ru.brironor.main;

/**
 * State of one row of the game math; the server sends none yet.
 */
public class RowState {
}
