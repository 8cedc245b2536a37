package ru.brironor.main;

/**
 * Kind of a prize line or a game feature; sent by its ordinal.
 */
public enum LineType {
    PrizeLines,
    FreeGames
}
