package ru.brironor.main;

/**
 * Row layout of the game math; the server sends none yet.
 */
public class RowLayout {
}
