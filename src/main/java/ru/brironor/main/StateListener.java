/*
 * Abstract callback whose subclasses receive a GameSession through onState.
 */
package ru.brironor.main;

public abstract class StateListener {
    public abstract void onState(GameSession session);
}
