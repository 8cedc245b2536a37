package ru.brironor.main;

import ru.brironor.protocol.PacketHandler;
import ru.brironor.protocol.ServerConnection;
import ru.brironor.protocol.SpinPacket;

class SpinResultListener extends PacketHandler {
    final GameSession session;

    SpinResultListener(GameSession gameSession, ServerConnection connection) {
        super(connection);
        this.session = gameSession;
    }

    @Override
    public void onPacket(SpinPacket response) {
        session.onSpinEvent(response);
    }
}
