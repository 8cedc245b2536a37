package ru.brironor.main;

import ru.brironor.oliversbar.IntPairCallback;
import ru.brironor.oliversbar.GameConnection;

class BetListener extends IntPairCallback {
    final GameSession session;

    BetListener(GameSession gameSession, GameConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onPair(int first, int second) {
        session.setBet(first);
    }
}
