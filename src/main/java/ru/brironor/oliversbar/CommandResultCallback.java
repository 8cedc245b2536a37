/*
 * Callback base tied to a GameConnection; onResult reports a CommandCode with its success flag and
 * message text.
 */
package ru.brironor.oliversbar;

public abstract class CommandResultCallback {
    final GameConnection owner;

    public CommandResultCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onResult(CommandCode command, boolean success, String message);
}
