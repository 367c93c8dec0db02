package app.core.base.common.lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the secrets the config endpoints deliver (engine keys, log-service secret).
 *
 * <p>Format: AES/CBC/PKCS5Padding. The AES key is the SHA-256 digest of the key string (UTF-8).
 * The value is Base64 (standard alphabet) of the 16-byte IV followed by the ciphertext; the plain
 * text is UTF-8.
 */
public class CryptoUtils {

    private static final int IV_LENGTH = 16;

    /**
     * Throws IllegalArgumentException when the value is not valid Base64 or not encrypted with
     * this key.
     */
    public static String decrypt(String value, String key) {
        try {
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            if (data.length <= IV_LENGTH) {
                throw new IllegalArgumentException("encrypted value too short");
            }
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, IV_LENGTH)));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt value", e);
        }
    }
}
