/*
 * Callback base tied to a GameConnection that receives a MessageObject through onMessage.
 */
package ru.brironor.oliversbar;

public abstract class MessageCallback {
    final GameConnection owner;

    public MessageCallback(GameConnection owner) {
        this.owner = owner;
    }

    public abstract void onMessage(MessageObject messageObject);
}
