/*
 * IOException subtype for protocol errors, with constructors with and without a message.
 */
package ru.brironor.oliversbar;

import java.io.IOException;

public class ProtocolException extends IOException {

    public ProtocolException() {
        super();
    }

    public ProtocolException(String message) {
        super(message);
    }
}
