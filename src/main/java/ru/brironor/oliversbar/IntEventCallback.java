/*
 * Base for handlers of int-valued events; it keeps its source, and subclasses implement onEvent.
 */
package ru.brironor.oliversbar;

public abstract class IntEventCallback {
    final IntEventSource source;

    public IntEventCallback(IntEventSource source) {
        this.source = source;
    }

    public abstract void onEvent(Object sender, int value);
}
