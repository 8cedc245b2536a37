/*
 * Callback base tied to a GameConnection that receives an untyped object through onEvent.
 */
package ru.brironor.oliversbar;

public abstract class ObjectCallback {
    final GameConnection owner;

    public ObjectCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onEvent(Object obj);
}
