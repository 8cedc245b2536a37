package ru.brironor.oliversbar;

class Command120Handler extends TimerHandlerBase {
    final GameConnection owner;

    Command120Handler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Timer callback that hands the message to the connection through sendCommand120.
        this.owner.sendCommand120(message);
    }
}
