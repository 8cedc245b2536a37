/*
 * Passes each game start message from the connection to GameSession.onSequenceLoaded, which loads
 * the sequence, notifies listeners and persists the state.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.GameStartMessage;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.StatusCallback;

class SequenceDataListener extends StatusCallback {
    final GameSession session;

    SequenceDataListener(GameSession gameSession, GameConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onStatus(GameStartMessage response) {
        session.onSequenceLoaded(response);
    }
}
