package ru.brironor.oliversbar;

/**
 * Called on each tick of a PrintTimer; the argument is the timer.
 */
public abstract class TextPrintCallback {
    final PrintTimer owner;

    public TextPrintCallback(PrintTimer timer) {
        this.owner = timer;
    }

    public abstract void onTimer(Object sender);
}
