/*
 * Handler attached to a SocketTransport that ignores the message it gets and has its
 * GameConnection run processPending.
 */
package ru.brironor.oliversbar;

class ObjectMessageHandler extends ObjectHandlerBase {
    final GameConnection owner;

    ObjectMessageHandler(GameConnection connection, SocketTransport spec) {
        super(spec);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        this.owner.processPending();
    }
}
