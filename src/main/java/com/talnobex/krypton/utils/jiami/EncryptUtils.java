package com.talnobex.krypton.utils.jiami;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and Base64 used by request signing: encrypt("MD5", text) is the lower-case hex MD5 of the
 * text's UTF-8 bytes (32 characters), as the server recomputes it.
 */
public class EncryptUtils {

    /** Lower-case hex digest of data (UTF-8) with the named algorithm ("MD5", "SHA-256", ...). */
    public static String encrypt(String algorithm, String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Standard Base64 of the UTF-8 bytes, on one line (it is sent in a header). */
    public static String encodeToBase64(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
