package ru.brironor.oliversbar;

class BalanceUpdateHandler extends TimerHandlerBase {
    final GameConnection owner;

    BalanceUpdateHandler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Timer callback that hands the message to the connection through sendChallenge.
        this.owner.sendChallenge(message);
    }
}
