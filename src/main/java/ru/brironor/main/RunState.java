package ru.brironor.main;

/**
 * Phases of a slot game's round.
 */
public enum RunState {
    rsIdle,
    rsWaitOutcome,
    rsSpinning,
    rsFreeGamesIntro,
    rsShowLines,
    rsFreeGamesShowSpecLines,
    rsAskGoDoubleGame,
    rsBonusGame
}
