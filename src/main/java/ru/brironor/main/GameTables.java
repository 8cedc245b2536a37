package ru.brironor.main;

/**
 * Fixed tables of the game rules.
 */
public class GameTables {
    // Credits of one bet unit at each game level
    public static int[] levelMultipliers = {1, 2, 5, 10};
    public static int[] multiplierA = {1, 2, 3, 4, 5};
    public static int[] multiplierB = {1, 2, 3, 4, 5};
    // Total bet at which a game counts as a big win, by paytable
    public static int[] winThresholds = {50, 100, 200};
}
