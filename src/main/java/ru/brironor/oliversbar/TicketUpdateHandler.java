package ru.brironor.oliversbar;

class TicketUpdateHandler extends TimerHandlerBase {
    final GameConnection owner;

    TicketUpdateHandler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Timer callback that hands the message to the connection through resetTransportOnKeepAlive.
        this.owner.resetTransportOnKeepAlive(message);
    }
}
