/*
 * Callback base tied to a GameConnection that receives parsed PacketEnvelope objects through
 * onPacket.
 */
package ru.brironor.oliversbar;

public abstract class PacketCallback {
    final GameConnection owner;

    public PacketCallback(GameConnection connection) {
        this.owner = connection;
    }

    public abstract void onPacket(PacketEnvelope envelope);
}
