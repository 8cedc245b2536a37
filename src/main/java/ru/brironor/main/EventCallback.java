/*
 * Print-timer callback that hands each timer tick's object to GameView.onClock on the owning view.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.TextPrintCallback;

class EventCallback extends TextPrintCallback {
    final GameView owner;

    EventCallback(GameView gameView, PrintTimer printTimer) {
        super(printTimer);
        owner = gameView;
    }

    @Override
    public void onTimer(Object obj) {
        owner.onClock(obj);
    }
}
