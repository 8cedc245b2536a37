package ru.brironor.main;

import ru.brironor.protocol.ListHandler;
import ru.brironor.protocol.ServerConnection;
import ru.brironor.protocol.SessionInfo;

class SequenceStateListener extends ListHandler {
    final GameSession session;

    SequenceStateListener(GameSession gameSession, ServerConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onList(SessionInfo response) {
        session.loadSessionState(response);
    }
}
