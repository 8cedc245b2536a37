package ru.brironor.main;

import ru.brironor.protocol.PairHandler;
import ru.brironor.protocol.ServerConnection;

class BetListener extends PairHandler {
    final GameSession session;

    BetListener(GameSession gameSession, ServerConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onPair(int first, int second) {
        session.setBet(first);
    }
}
