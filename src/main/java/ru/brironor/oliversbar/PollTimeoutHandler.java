/*
 * Timer callback that closes the owning connection's protocol when it fires, whatever the message.
 */
package ru.brironor.oliversbar;

class PollTimeoutHandler extends TimerHandlerBase {
    final GameConnection owner;

    PollTimeoutHandler(GameConnection connection, Timer timer) {
        super(timer);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        this.owner.protocol.close();
    }
}
