package ru.brironor.oliversbar;

import ru.brironor.main.GameApp;

// Holds protocol constants and creates outgoing packets
public class ProtocolContext {
    public static final byte[] keyBytes = new byte[16];
    public static final byte[] seedBytes = "DkSsh0vkgPads25l".getBytes();
    public static final byte[] scrambledSeed = "cdst48salkJ382jd".getBytes();

    // Constructor; registers the global instance and scrambles the seed
    public ProtocolContext() {
        // Every construction replaces the global instance that createPacket uses, so one must
        // exist before createPacket is called.
        GameApp.packets = this;
        // Overwrites the shared static scrambledSeed in place, so its literal is only a starting
        // value. The result depends only on seedBytes, so repeating it changes nothing. seedBytes
        // must not be longer than scrambledSeed.
        for(int i = 0; i < seedBytes.length; i++) {
            scrambledSeed[i] = (byte)(seedBytes[i] ^ 0xc3);
        }
    }

    // Creates output packet for sending to server
    public static BonusStackItem createPacket(PacketType... packetType) {
        BonusStackItem packet = new BonusStackItem(GameApp.packets);
        packet.setPacketTypes(packetType);
        return packet;
    }
}
