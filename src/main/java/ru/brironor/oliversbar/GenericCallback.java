/*
 * Callback base tied to a GameConnection that receives an untyped event object.
 */
package ru.brironor.oliversbar;

public abstract class GenericCallback {
    final GameConnection owner;

    public GenericCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onEvent(Object obj);
}
