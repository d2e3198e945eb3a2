/*
 * Decrypts Base64 text whose first 12 bytes are an AES-GCM nonce and whose remainder is ciphertext
 * followed by the 128-bit authentication tag. decrypt splits the input and asks createCipher for a
 * new cipher on each call. The key is cut from the signer's secret, and the result is returned as
 * a string.
 */
package com.cloud.tupdate.net.sign;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static String decrypt(String encryptedData) throws InvalidAlgorithmParameterException,
                                                              InvalidKeyException,
                                                              NoSuchAlgorithmException,
                                                              BadPaddingException,
                                                              IllegalBlockSizeException,
                                                              NoSuchPaddingException {
        byte[] combined = Base64.decode(encryptedData, Base64.NO_WRAP);
        byte[] iv = new byte[12];
        // Input shorter than 12 decoded bytes makes this length negative and throws. For example,
        // 40 bytes give a 12-byte nonce and 28 bytes for doFinal; the last 16 of those are the
        // tag, which leaves 12 plaintext bytes.
        byte[] ciphertext = new byte[combined.length - 12];
        System.arraycopy(combined, 0, iv, 0, 12);
        System.arraycopy(combined, 12, ciphertext, 0, ciphertext.length);

        Cipher cipher = createCipher(Cipher.DECRYPT_MODE, iv);
        // A tag mismatch throws a BadPaddingException subclass, so altered data or a wrong key
        // gives no output.
        byte[] decryptedShardBytes = cipher.doFinal(ciphertext);
        return new String(decryptedShardBytes);
    }

    private static Cipher createCipher(int mode, final byte[] iv) throws InvalidAlgorithmParameterException,
                                                                         InvalidKeyException,
                                                                         NoSuchAlgorithmException,
                                                                         NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Takes the first 16 characters, which make a 16-byte AES-128 key only when each one is a
        // single UTF-8 byte; a secret shorter than 16 characters throws here.
        String keyString = HttpSigner.getSecretKey().substring(0, 16);
        SecretKeySpec secretKey = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "AES");
        cipher.init(mode, secretKey, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
