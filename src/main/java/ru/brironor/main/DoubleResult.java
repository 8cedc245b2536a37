package ru.brironor.main;

/**
 * Outcome of a double step, sent by its ordinal.
 */
public enum DoubleResult {
    dgLoss,
    dgEqual,
    dgWin
}
