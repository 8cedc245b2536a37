package ru.brironor.main;

/**
 * Bonus counters of a game sequence: enabled ends the round, height is the bonus win,
 * y the bonuses left, width the feature limit, x the feature base.
 */
public class SequenceData {
    public boolean enabled;
    public int x, y, width, height;
}
