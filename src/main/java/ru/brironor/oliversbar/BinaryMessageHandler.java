package ru.brironor.oliversbar;

class BinaryMessageHandler extends BinaryHandlerBase {
    final GameConnection owner;

    BinaryMessageHandler(GameConnection connection, SocketTransport spec) {
        super(spec);
        this.owner = connection;
    }

    @Override
    public void onBinaryMessage(Object source, byte[] data) {
        // Raw bytes go unchanged to the connection through sendRaw. The source argument is
        // dropped.
        this.owner.sendRaw(data);
    }
}
