/*
 * Abstract callback with one hook, onBalanceChanged, for subclasses to implement.
 */
package ru.brironor.main;

public abstract class BalanceListener {
    public abstract void onBalanceChanged();
}
