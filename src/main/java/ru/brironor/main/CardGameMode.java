package ru.brironor.main;

/**
 * Kind of the double game: against the dealer's card or guessing the suit colour.
 */
public enum CardGameMode {
    cgmDiler,
    cgmSuit
}
