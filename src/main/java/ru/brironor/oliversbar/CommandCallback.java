/*
 * Callback base tied to a GameConnection; subclasses receive a CommandCode through onCommand.
 */
package ru.brironor.oliversbar;

public abstract class CommandCallback {
    final GameConnection owner;

    public CommandCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onCommand(CommandCode command);
}
