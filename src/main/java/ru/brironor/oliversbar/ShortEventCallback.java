/*
 * Base for handlers of short-valued events; it keeps its source, and subclasses implement onEvent.
 */
package ru.brironor.oliversbar;

public abstract class ShortEventCallback {
    final ShortEventSource source;

    public ShortEventCallback(ShortEventSource source) {
        this.source = source;
    }

    public abstract void onEvent(Object sender, short value);
}
