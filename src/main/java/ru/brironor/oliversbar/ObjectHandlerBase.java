package ru.brironor.oliversbar;

public abstract class ObjectHandlerBase {
    final ListenerSpec spec;

    public ObjectHandlerBase(ListenerSpec spec) {
        this.spec = spec;
    }

    public abstract void onMessage(Object message);
}
