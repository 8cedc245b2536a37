/*
 * Reads a display record: an enabled flag, x, y, width, height, a visible flag and a z-order.
 * parse returns the bytes consumed, or -1 on any exception.
 */
package ru.brironor.oliversbar;

public class StatsResponse {
    final ProtocolContext context;

    public boolean enabled;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public int zOrder;

    public StatsResponse(ProtocolContext context) {
        this.context = context;
    }

    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);

            this.enabled = reader.readBoolean();
            this.x = reader.readInt();
            this.y = reader.readInt();
            this.width = reader.readInt();
            this.height = reader.readInt();
            this.visible = reader.readBoolean();
            this.zOrder = reader.readInt();

            // A complete read consumes 1 + 4*4 + 1 + 4 = 22 bytes.
            result = reader.position - offset;
        } catch (Exception e) {
        }
        return result;
    }
}
