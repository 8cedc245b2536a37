/*
 * Callback base tied to a GameConnection that receives CashEventMessage objects through onData.
 */
package ru.brironor.oliversbar;

public abstract class DataCallback {
    final GameConnection owner;

    public DataCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onData(CashEventMessage message);
}
