package ru.brironor.main;

/**
 * State of one step of a game sequence; the server sends none yet.
 */
public class LineState {
}
