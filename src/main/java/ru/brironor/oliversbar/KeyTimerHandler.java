package ru.brironor.oliversbar;

class KeyTimerHandler extends TimerHandlerBase {
    final GameConnection owner;

    KeyTimerHandler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Timer callback that hands the message to the connection through applyFallbackKey.
        this.owner.applyFallbackKey(message);
    }
}
