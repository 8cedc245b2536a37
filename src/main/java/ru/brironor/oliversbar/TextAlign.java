package ru.brironor.oliversbar;

/**
 * Where a NumberFont's x lies: at the left edge, the right edge or the middle of the number.
 */
public enum TextAlign {
    alLeft,
    alRight,
    alCenter
}
