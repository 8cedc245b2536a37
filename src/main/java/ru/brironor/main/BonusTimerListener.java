package ru.brironor.main;

import ru.brironor.protocol.GameTimer;
import ru.brironor.protocol.TickListener;

class BonusTimerListener extends TickListener {
    final GameSession session;

    BonusTimerListener(GameSession gameSession, GameTimer timer) {
        super(timer);
        this.session = gameSession;
    }

    @Override
    public void onTick(Object event) {
        session.onStateChanged(event);
    }
}
