/*
 * Passes the first value of each int pair it receives to GameSession.setCredit as the session's
 * new credit.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.IntPairCallback;
import ru.brironor.oliversbar.GameConnection;

class CreditListener extends IntPairCallback {
    final GameSession session;

    CreditListener(GameSession gameSession, GameConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onPair(int first, int second) {
        session.setCredit(first);
    }
}
