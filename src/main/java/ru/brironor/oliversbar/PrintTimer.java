/*
 * interval is read at each post, so a change takes effect from the next tick.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.GameApp;

/**
 * While enabled, calls onTick every interval milliseconds through GameApp.eventLoop.
 */
public class PrintTimer {
    public int interval;
    public TextPrintCallback onTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Posting before onTick lets setEnabled(false) called inside onTick cancel the run
            // just queued.
            GameApp.eventLoop.postDelayed(this, interval);
            onTick.onTimer(PrintTimer.this);
        }
    };

    public PrintTimer(SlotContext context) {
    }

    public void setEnabled(boolean enabled) {
        // Removing first keeps at most one pending tick, so enabling twice does not double the
        // rate.
        GameApp.eventLoop.remove(tick);
        if (enabled)
            GameApp.eventLoop.postDelayed(tick, interval);
    }
}
