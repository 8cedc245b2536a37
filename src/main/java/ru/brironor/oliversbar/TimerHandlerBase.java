/*
 * Receives a Timer's ticks; onMessage gets the firing Timer itself.
 */
package ru.brironor.oliversbar;

public abstract class TimerHandlerBase {
    final Timer timer;

    public TimerHandlerBase(Timer timer) {
        this.timer = timer;
    }

    public abstract void onMessage(Object message);
}
