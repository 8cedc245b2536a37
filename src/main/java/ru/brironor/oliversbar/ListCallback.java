/*
 * Callback base tied to a GameConnection that receives a ListReply through onList.
 */
package ru.brironor.oliversbar;

public abstract class ListCallback {
    final GameConnection owner;

    public ListCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onList(ListReply listReply);
}
