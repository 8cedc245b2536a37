/*
 * Callback base tied to a GameConnection that receives two int values through onPair.
 */
package ru.brironor.oliversbar;

public abstract class IntPairCallback {
    final GameConnection owner;

    public IntPairCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onPair(int first, int second);
}
