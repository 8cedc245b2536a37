/*
 * Callback base tied to a GameConnection that receives GameStartMessage objects through onStatus.
 */
package ru.brironor.oliversbar;

public abstract class StatusCallback {
    final GameConnection owner;

    public StatusCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onStatus(GameStartMessage message);
}
