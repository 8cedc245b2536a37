package ru.brironor.oliversbar;

public abstract class BinaryHandlerBase {
    final ListenerSpec spec;

    public BinaryHandlerBase(ListenerSpec spec) {
        this.spec = spec;
    }

    public abstract void onBinaryMessage(Object source, byte[] data);
}
