/*
 * Performs AES through one shared run method that DecryptUtil and SecureCipher also call. Key and
 * iv strings are reduced to 16 bytes by MD5, and ciphertext travels as Base64 text. encrypt and
 * decrypt here turn every failure into "".
 */
package com.cyrano.tvlauncher.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over Base64 text. The key, of any length, is turned into 16 bytes by MD5.
 */
public class CryptoUtil {

    public static String encrypt(String text, String key) {
        try {
            // A null text or key fails inside run and gives "".
            return run(Cipher.ENCRYPT_MODE, text, key, null);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Never throws: empty or undecryptable input gives "".
     */
    public static String decrypt(String text, String key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return run(Cipher.DECRYPT_MODE, text, key, null);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key that replies are decrypted with, prepared from a parameter and the app's key.
     */
    public static String prepareKey(String param, String key) {
        // The key comes first in the concatenation, and a null param is appended as the text null;
        // the result is 32 lowercase hex characters.
        return Md5Encoder.encode(key + param);
    }

    /**
     * ECB without an iv, else CBC with the MD5 of the iv.
     */
    static String run(int mode, String text, String key, String iv) throws Exception {
        // MD5 always yields 16 bytes, so this is AES-128 whatever the key's length.
        SecretKeySpec keySpec = new SecretKeySpec(md5(key), "AES");
        Cipher cipher;
        if (iv == null) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, new IvParameterSpec(md5(iv)));
        }
        if (mode == Cipher.ENCRYPT_MODE) {
            // PKCS5 pads to whole 16-byte blocks: a 5-byte text becomes 16 bytes of ciphertext,
            // which is 24 Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped input still decodes.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static byte[] md5(String value) throws Exception {
        return MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
    }
}
