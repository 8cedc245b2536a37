/*
 * Abstract callback that keeps the ActivityBase it was made for; subclasses receive an int through
 * onValue.
 */
package ru.brironor.main;

public abstract class ValueListenerBase {
    final ActivityBase source;

    public ValueListenerBase(ActivityBase source) {
        this.source = source;
    }

    public abstract void onValue(int value);
}
