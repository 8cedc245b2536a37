package ru.brironor.oliversbar;

// State of the last request: waiting for its reply, answered, or given up
public enum SendState {
    psReady,
    psSending,
    psTimeout
}
