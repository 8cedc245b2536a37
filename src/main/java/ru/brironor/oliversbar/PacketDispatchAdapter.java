/*
 * Bridges a PacketProtocol listener to its GameConnection. Each of its three overrides passes its
 * arguments unchanged to one connection method.
 */
package ru.brironor.oliversbar;

class PacketDispatchAdapter extends PacketListenerBase {
    final GameConnection owner;

    PacketDispatchAdapter(GameConnection connection, PacketProtocol spec) {
        super(spec);
        this.owner = connection;
    }

    @Override
    public void onMessage(Object message) {
        // Plain messages reach the connection through onPollTimeout.
        this.owner.onPollTimeout(message);
    }

    @Override
    public void dispatch(Object source, short code, byte[] data, PacketDirection packetDirection, byte flags, int length) {
        // Incoming dispatch reaches onPacketReceived with its six arguments in the same order.
        this.owner.onPacketReceived(source, code, data, packetDirection, flags, length);
    }

    @Override
    public void dispatchWithData(Object source, byte[] data, short code, byte[] data2, PacketDirection packetDirection, byte flags, int packetLength) {
        // The variant with an extra data array goes to onPacketSent, again keeping the argument
        // order.
        this.owner.onPacketSent(source, data, code, data2, packetDirection, flags, packetLength);
    }
}
