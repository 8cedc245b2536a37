/*
 * Abstract callback whose subclasses receive a GameSession through onSessionEvent.
 */
package ru.brironor.main;

public abstract class SessionListener {
    public abstract void onSessionEvent(GameSession session);
}
