package ru.brironor.oliversbar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import ru.brironor.main.GameApp;

/**
 * The packet framing, big-endian: short command, byte direction (PacketDirection ordinal), byte
 * packet id, int payload length, payload. Requests get ids 1..127 in turn; a reply carries the id
 * and command of its request. state is psSending from a request until its reply (psReady), or
 * psTimeout after timeout seconds or a close. setKey installs the key that ProtocolContext.keyBytes
 * holds; the frames themselves are not encrypted.
 */
public class PacketProtocol {
    private static final int HEADER_SIZE = 8;

    public PacketListenerBase listener;
    public SendState state = SendState.psReady;
    public byte packetId;
    public int timeout = 10;
    private short pendingCommand;
    private byte nextId;
    private byte[] buffer = new byte[0];

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (state == SendState.psSending) {
                state = SendState.psTimeout;
            }
        }
    };

    public static byte[] frame(short command, byte[] payload, PacketDirection direction, byte id) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PacketOutputStream out = new PacketOutputStream(bytes);
        try {
            out.writeByte((byte) (command >> 8));
            out.writeByte((byte) command);
            out.writeByte((byte) direction.ordinal());
            out.writeByte(id);
            out.writeInt(payload.length);
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
        }
        out.write(payload);
        return bytes.toByteArray();
    }

    public void send(short command, byte[] payload, PacketDirection direction, byte id) {
        if (direction == PacketDirection.pfRequest) {
            nextId = (byte) (nextId % 127 + 1);
            id = nextId;
            packetId = id;
            pendingCommand = command;
            state = SendState.psSending;
            GameApp.eventLoop.remove(timeoutTask);
            GameApp.eventLoop.postDelayed(timeoutTask, timeout * 1000L);
        }
        byte[] packet = frame(command, payload, direction, id);
        listener.dispatchWithData(this, packet, command, payload, direction, id, packet.length);
    }

    // Takes received bytes; every complete frame goes to listener.dispatch
    public void receive(byte[] data) {
        buffer = Arrays.copyOf(buffer, buffer.length + data.length);
        System.arraycopy(data, 0, buffer, buffer.length - data.length, data.length);
        while (buffer.length >= HEADER_SIZE) {
            PacketInputStream in = new PacketInputStream(new ByteArrayInputStream(buffer));
            short command;
            int length;
            try {
                command = in.readShort();
            } catch (IOException e) {
                return;
            }
            PacketDirection direction = PacketDirection.values()[in.readByte() & 1];
            byte id = in.readByte();
            try {
                length = in.readInt();
            } catch (IOException e) {
                return;
            }
            if (buffer.length - HEADER_SIZE < length) {
                return;
            }
            byte[] payload = Arrays.copyOfRange(buffer, HEADER_SIZE, HEADER_SIZE + length);
            buffer = Arrays.copyOfRange(buffer, HEADER_SIZE + length, buffer.length);
            if (direction == PacketDirection.pfReply && state == SendState.psSending
                    && id == packetId && command == pendingCommand) {
                state = SendState.psReady;
                GameApp.eventLoop.remove(timeoutTask);
            }
            listener.dispatch(this, command, payload, direction, id, length);
        }
    }

    public void setKey(byte[] key) {
        System.arraycopy(key, 0, ProtocolContext.keyBytes, 0, ProtocolContext.keyBytes.length);
    }

    // Sent at login; the server takes it as the first session key (see confirmSession)
    public byte[] getToken() {
        return ProtocolContext.scrambledSeed.clone();
    }

    // New connection: no key, no partial frame, nothing in flight
    public void reset() {
        Arrays.fill(ProtocolContext.keyBytes, (byte) 0);
        buffer = new byte[0];
        state = SendState.psReady;
        GameApp.eventLoop.remove(timeoutTask);
    }

    // The login was answered: the token sent with it becomes the key
    public void confirmSession() {
        setKey(getToken());
    }

    // Gives up the request in flight and tells the listener
    public void close() {
        if (state == SendState.psSending) {
            state = SendState.psTimeout;
        }
        GameApp.eventLoop.remove(timeoutTask);
        buffer = new byte[0];
        listener.onMessage(this);
    }
}
