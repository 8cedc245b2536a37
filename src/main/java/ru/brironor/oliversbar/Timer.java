/*
 * Drives periodic callbacks by posting a single Runnable to the shared event loop, and that
 * Runnable reposts itself each time it runs.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.GameApp;

// Repeating timer on GameApp.eventLoop: fires handler.onMessage(this) every interval ms until stopped
public class Timer {
    public TimerHandlerBase handler;
    public int interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reposting comes before the handler, so a stop() inside onMessage removes the next
            // tick. Interval is read again each time, so a change applies to the next wait.
            GameApp.eventLoop.postDelayed(this, interval);
            handler.onMessage(Timer.this);
        }
    };

    public void start() {
        // Removing first means that calling start twice leaves one pending tick, not two.
        GameApp.eventLoop.remove(tick);
        GameApp.eventLoop.postDelayed(tick, interval);
    }

    public void stop() {
        GameApp.eventLoop.remove(tick);
    }
}
