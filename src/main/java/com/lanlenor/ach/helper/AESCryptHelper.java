/*
 * Encrypts and decrypts strings with AES under a fixed built-in key, turning ciphertext into
 * Base64 text and back. Both methods return an empty string for empty input or any failure,
 * logging the exception. Callers therefore cannot tell a failure from an empty value.
 */
package com.lanlenor.ach.helper;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("CharsetObjectCanBeUsed")
public class AESCryptHelper {

    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String ALGORITHM = "AES";

    public static String encryptValue(String valueToEncrypt) {
        if (valueToEncrypt.isEmpty()) {
            return "";
        }
        try {
            // The key is the constant's bytes in the platform default charset. AES accepts only
            // 16, 24 or 32 bytes; any other length makes init throw, and "" is returned.
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
            // Giving only "AES" uses the provider's default mode and padding, so both methods must
            // keep the same string to round-trip.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedByteValue = cipher.doFinal(valueToEncrypt.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts line breaks in long output; decryptValue decodes with the
            // same flag.
            return Base64.encodeToString(encryptedByteValue, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("AESCryptHelper", "Encryption failed", e);
            return "";
        }

    }

    public static String decryptValue(String valueToDecrypt) {
        if (valueToDecrypt.isEmpty()) {
            return "";
        }
        try {
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedValue64 = Base64.decode(valueToDecrypt, Base64.DEFAULT);
            byte[] decryptedByteValue = cipher.doFinal(decryptedValue64);
            return new String(decryptedByteValue, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AESCryptHelper", "Decryption failed", e);
            return "";
        }
    }
}
