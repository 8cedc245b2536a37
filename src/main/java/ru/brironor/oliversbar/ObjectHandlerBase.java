/*
 * Base for message handlers tied to a SocketTransport; subclasses implement onMessage.
 */
package ru.brironor.oliversbar;

public abstract class ObjectHandlerBase {
    final SocketTransport spec;

    public ObjectHandlerBase(SocketTransport spec) {
        this.spec = spec;
    }

    public abstract void onMessage(Object message);
}
