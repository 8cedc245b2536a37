package ru.brironor.oliversbar;

class ScreenUpdateHandler extends TimerHandlerBase {
    final GameConnection owner;

    ScreenUpdateHandler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Timer callback that hands the message to the connection through access$800.
        GameConnection.access$800(this.owner, message);
    }
}
