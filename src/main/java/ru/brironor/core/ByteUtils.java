package ru.brironor.core;

import java.util.Arrays;

// Byte array helpers
public class ByteUtils {
    // The 4 bytes of value, least significant first when littleEndian
    public static byte[] toBytes(int value, boolean littleEndian) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[littleEndian ? i : 3 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    // The int in the first 4 bytes of data, least significant first when littleEndian
    public static int toInt(byte[] data, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (data[littleEndian ? i : 3 - i] & 0xff) << (8 * i);
        }
        return value;
    }

    // Copy of data with the given length, keeping the prefix; a negative length gives an empty array
    public static byte[] resize(byte[] data, int length) {
        return Arrays.copyOf(data, Math.max(length, 0));
    }

    // Index of the first value in data, or -1
    public static int indexOf(byte[] data, byte value) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    // The first length bytes of data; a negative length (nothing found) keeps all of it
    public static byte[] copyPrefix(byte[] data, int length) {
        return length < 0 ? data.clone() : Arrays.copyOf(data, length);
    }
}
