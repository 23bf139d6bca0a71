package com.talnobex.krypton.utils.jiami;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key. The key is the X.509 (SubjectPublicKeyInfo) PEM in the app's
 * assets, "rsa_public_key.pem".
 */
public class RSAUtils {

    private static final String PUBLIC_KEY_ASSET = "rsa_public_key.pem";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Decrypts Base64 text that the server encrypted with its private key (RSA, PKCS#1 v1.5
     * padding, one key-size block after another) and returns it as UTF-8 text. Text that is not
     * such a cipher text (or no key) is returned as it is.
     */
    public static String rsaDecodeByPublicKey(Context context, String data) {
        try {
            RSAPublicKey key = loadPublicKey(context);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            if (encrypted.length == 0 || encrypted.length % blockSize != 0) return data;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                out.write(cipher.doFinal(encrypted, offset, blockSize));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return data;
        }
    }

    private static RSAPublicKey loadPublicKey(Context context) throws Exception {
        InputStream in = context.getAssets().open(PUBLIC_KEY_ASSET);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        } finally {
            in.close();
        }
        String pem = new String(bytes.toByteArray(), StandardCharsets.UTF_8)
                .replaceAll("-----(BEGIN|END) PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        byte[] der = Base64.decode(pem, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
