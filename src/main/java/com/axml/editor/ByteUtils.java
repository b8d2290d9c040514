package com.axml.editor;

/**
 * Byte helpers used by the chunk classes to print values as hex.
 */
public class ByteUtils {

    /**
     * The 4 bytes of an int, most significant first.
     */
    public static byte[] intToBytes(int value) {
        // Each cast keeps the low 8 bits, so 0x7f050000 gives 7f 05 00 00.
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }

    /**
     * Two lowercase hex digits for each byte.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking lifts the byte into 0..255, so -1 prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
