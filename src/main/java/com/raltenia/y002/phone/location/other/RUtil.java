package com.raltenia.y002.phone.location.other;

import android.util.Base64;

import com.raltenia.y002.phone.location.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies for the server: RSA with its public key (system property "location.rkey",
 * Base64 X.509, default BuildConfig.rkey), PKCS#1 v1.5 in blocks of key size / 8 - 11 bytes, the
 * cipher blocks joined and Base64-encoded.
 */
public final class RUtil {

    private RUtil() {
    }

    public static String publicEncrypt(String data) {
        try {
            byte[] encoded = Base64.decode(System.getProperty("location.rkey", BuildConfig.rkey), Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = key.getModulus().bitLength() / 8 - 11;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += block) {
                out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
