package ru.brironor.main;

/**
 * The round a GameSession is in; saved by its ordinal.
 */
public enum ActiveBonus {
    abNone,
    abBonus,
    abBonus2,
    abDouble
}
