package ru.brironor.main;

/**
 * The colour the player bets on in the suit double game: black suits 0-1, red suits 2-3.
 */
public enum CardColor {
    clBlack,
    clRed
}
