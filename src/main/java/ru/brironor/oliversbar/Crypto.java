package ru.brironor.oliversbar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Digests as 32 lower-case hex characters (MD5)
public class Crypto {
    public static String hash(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String hashHex(byte[] data) throws NoSuchAlgorithmException {
        return hash(data);
    }

    // Hash of the file's contents: empty for a file that does not exist yet, null when it cannot be read
    public static String hashFile(java.io.File file) throws NoSuchAlgorithmException {
        if (!file.exists()) {
            return "";
        }
        try {
            return hash(java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
