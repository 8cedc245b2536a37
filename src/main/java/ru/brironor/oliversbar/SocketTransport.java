package ru.brironor.oliversbar;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import ru.brironor.main.GameApp;

/**
 * TCP client. A reader thread posts the received bytes into GameApp.eventLoop, so dataHandler and
 * objectHandler (disconnect) run on the thread that processes the loop.
 */
public class SocketTransport {
    public String host;
    public int port;
    public boolean connected;
    public ObjectHandlerBase objectHandler;
    public BinaryHandlerBase dataHandler;
    private Socket socket;
    private EventLoop loop;

    public SocketTransport(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void open() throws IOException {
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 5000);
        socket = s;
        loop = GameApp.eventLoop;
        connected = true;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "SocketTransport");
        reader.setDaemon(true);
        reader.start();
    }

    // Posts into the loop of the open() that made s, even if GameApp.eventLoop was replaced since
    private void read(final Socket s) {
        final EventLoop loop = this.loop;
        byte[] buffer = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                final byte[] data = Arrays.copyOf(buffer, n);
                loop.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s == socket) {
                            dataHandler.onBinaryMessage(SocketTransport.this, data);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // the socket was closed or broke; handled below
        }
        loop.post(new Runnable() {
            @Override
            public void run() {
                if (s == socket) {
                    close();
                }
            }
        });
    }

    // Closes the socket; if it was open, objectHandler hears of the disconnect
    public void close() {
        Socket s = socket;
        if (s == null) {
            return;
        }
        socket = null;
        connected = false;
        try {
            s.close();
        } catch (IOException e) {
            // closing anyway
        }
        objectHandler.onMessage(this);
    }

    public void write(byte[] data) throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        socket.getOutputStream().write(data);
    }
}
