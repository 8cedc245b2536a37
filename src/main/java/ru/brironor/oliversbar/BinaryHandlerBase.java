/*
 * Abstract handler that keeps its SocketTransport; subclasses receive a sender object and raw
 * bytes through onBinaryMessage.
 */
package ru.brironor.oliversbar;

public abstract class BinaryHandlerBase {
    final SocketTransport spec;

    public BinaryHandlerBase(SocketTransport spec) {
        this.spec = spec;
    }

    public abstract void onBinaryMessage(Object source, byte[] data);
}
