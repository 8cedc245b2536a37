/*
 * Abstract callback whose subclasses receive a GameSession through onSequence.
 */
package ru.brironor.main;

public abstract class SequenceListener {
    public abstract void onSequence(GameSession session);
}
