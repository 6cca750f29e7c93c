/*
 * Passes key, text and iv to run in run's own order, text first, so both strings are hashed to 16
 * bytes; a null iv makes run fall back to ECB.
 */
package com.cyrano.tvlauncher.utils;

import javax.crypto.Cipher;

/**
 * AES/CBC with a key and an iv of any length (submission method 3 and the request data); "" when it
 * fails.
 */
public class SecureCipher {

    public static String encrypt(String key, String text, String iv) {
        try {
            return CryptoUtil.run(Cipher.ENCRYPT_MODE, text, key, iv);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String key, String text, String iv) {
        try {
            return CryptoUtil.run(Cipher.DECRYPT_MODE, text, key, iv);
        } catch (Exception e) {
            return "";
        }
    }
}
