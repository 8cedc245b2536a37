/*
 * Forwards each tick of a PrintTimer to GameSession.onStateChanged, which persists the session and
 * uploads storage.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.TextPrintCallback;

class BonusTimerListener extends TextPrintCallback {
    final GameSession session;

    BonusTimerListener(GameSession gameSession, PrintTimer timer) {
        super(timer);
        this.session = gameSession;
    }

    @Override
    public void onTimer(Object event) {
        session.onStateChanged(event);
    }
}
