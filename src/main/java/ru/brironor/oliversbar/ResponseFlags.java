package ru.brironor.oliversbar;

// Flag read from a login response
public class ResponseFlags {
    final ProtocolContext context;
    /**
     * Package-private, and LoginResponse assigns it straight from the response.
     */
    boolean flag;

    // Constructor
    public ResponseFlags(ProtocolContext context) {
        this.context = context;
    }
}
