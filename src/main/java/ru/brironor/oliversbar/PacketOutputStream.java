/*
 * Raw bytes go straight to the ByteArrayOutputStream and typed values go through a
 * DataOutputStream over it; both write into one array, so the output keeps call order.
 */
package ru.brironor.oliversbar;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Big-endian writer into a byte array; the byte writes report no IOException
public class PacketOutputStream {
    private final ByteArrayOutputStream target;
    private final DataOutputStream data;

    public PacketOutputStream(ByteArrayOutputStream target) {
        this.target = target;
        this.data = new DataOutputStream(target);
    }

    public void writeByte(byte value) {
        target.write(value);
    }

    /**
     * Writes the array whole, with no length in front.
     */
    public void write(byte[] bytes) {
        target.write(bytes, 0, bytes.length);
    }

    /**
     * One byte: 1 for true, 0 for false.
     */
    public void writeBoolean(boolean value) throws IOException {
        data.writeBoolean(value);
    }

    public void writeInt(int value) throws IOException {
        data.writeInt(value);
    }

    public void writeLong(long value) throws IOException {
        data.writeLong(value);
    }
}
