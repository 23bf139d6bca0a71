/*
 * Byte tables, plus a repeating-key XOR that turns a stored byte array into a string at run time.
 * xorBytes returns a new array the length of data. Each byte of that array is XORed with the key
 * byte at its position plus offset. xorDecodeToString builds a String from the result using the
 * platform default charset, which is UTF-8 on Android. XOR is its own inverse, so the same key and
 * offset also turn plain bytes into the stored form.
 */
package quanotor;

public class XorUtil {
    /**
     * Table lengths in order are 16, 16, 20, 20, 3, 3, 5 and 5 bytes.
     */
    public static final byte[] keyMaterial = new byte[]{(byte) 16, (byte) 17, (byte) 2, (byte) 114, (byte) 40, (byte) 67, (byte) 32, (byte) 98, (byte) 49, (byte) 40, (byte) 33, (byte) 24, (byte) 34, (byte) 104, (byte) 16, (byte) 40};
    public static final byte[] cipherPrimary = new byte[]{(byte) 75, (byte) 25, (byte) 66, (byte) 106, (byte) 74, (byte) 27, (byte) 40, (byte) 71, (byte) 41, (byte) 41, (byte) 99, (byte) 74, (byte) 26, (byte) 58, (byte) 20, (byte) 91};
    public static final byte[] cipherSecondary = new byte[]{(byte) 1, (byte) 5, (byte) 0, (byte) 34, (byte) 0, (byte) 0, (byte) 64, (byte) 43, (byte) 80, (byte) 66, (byte) 2, (byte) 16, (byte) 4, (byte) 80, (byte) 96, (byte) 4, (byte) 64, (byte) 41, (byte) 106, (byte) 97};
    public static final byte[] cipherLong = new byte[]{(byte) 99, (byte) 69, (byte) 83, (byte) 111, (byte) 110, (byte) 19, (byte) 0, (byte) 45, (byte) 64, (byte) 79, (byte) 19, (byte) 51, (byte) 49, (byte) 16, (byte) 72, (byte) 14, (byte) 5, (byte) 104, (byte) 107, (byte) 103};
    public static final byte[] keySmall = new byte[]{(byte) 1, (byte) 1, (byte) 2};
    public static final byte[] tagBytes = new byte[]{(byte) 64, (byte) 71, (byte) 82};
    public static final byte[] nonceBytes = new byte[]{(byte) 116, (byte) 84, (byte) 66, (byte) 0, (byte) 16};
    public static final byte[] saltBytes = new byte[]{(byte) 101, (byte) 0, (byte) 50, (byte) 111, (byte) 56};

    // XORs each byte of data with the key, starting at the given offset into the key.
    public static byte[] xorBytes(byte[] key, byte[] data, int offset) {
        int length = data.length;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // The key index wraps at data's length, not the key's. With 3 data bytes and offset 1,
            // key bytes 1, 2 and 0 are used. The key therefore needs at least data.length bytes,
            // and offset must not be negative, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            result[i] = (byte) (data[i] ^ key[(i + offset) % length]);
        }
        return result;
    }

    public static String xorDecodeToString(byte[] key, byte[] data, int offset) {
        return new String(xorBytes(key, data, offset));
    }
}
