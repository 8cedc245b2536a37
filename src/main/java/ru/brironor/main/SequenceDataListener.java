package ru.brironor.main;

import ru.brironor.protocol.SequenceInfo;
import ru.brironor.protocol.ServerConnection;
import ru.brironor.protocol.StatusHandler;

class SequenceDataListener extends StatusHandler {
    final GameSession session;

    SequenceDataListener(GameSession gameSession, ServerConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onStatus(SequenceInfo response) {
        session.onSequenceLoaded(response);
    }
}
