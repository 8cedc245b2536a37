/*
 * Passes each list reply from the connection to GameSession.loadSessionState, which fills session
 * fields and then notifies the bonus and sequence listeners.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ListCallback;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.ListReply;

class SequenceStateListener extends ListCallback {
    final GameSession session;

    SequenceStateListener(GameSession gameSession, GameConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onList(ListReply response) {
        session.loadSessionState(response);
    }
}
