/*
 * Passes each packet from the connection to GameSession.onSpinEvent, which plays it on the deck
 * and applies the Double deal result.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.PacketCallback;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.PacketEnvelope;

class SpinResultListener extends PacketCallback {
    final GameSession session;

    SpinResultListener(GameSession gameSession, GameConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onPacket(PacketEnvelope response) {
        session.onSpinEvent(response);
    }
}
