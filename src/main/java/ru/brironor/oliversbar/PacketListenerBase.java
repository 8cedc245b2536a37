/*
 * Receives PacketProtocol's events: dispatch gets each complete incoming frame, dispatchWithData
 * each framed outgoing packet, and onMessage the close notice.
 */
package ru.brironor.oliversbar;

public abstract class PacketListenerBase {
    final PacketProtocol spec;

    public PacketListenerBase(PacketProtocol spec) {
        this.spec = spec;
    }

    public abstract void onMessage(Object message);

    /**
     * flags carries the packet id byte.
     */
    public abstract void dispatch(Object source, short code, byte[] data, PacketDirection packetDirection, byte flags, int length);

    public abstract void dispatchWithData(Object source, byte[] data, short code, byte[] data2, PacketDirection packetDirection, byte flags, int packetLength);
}
