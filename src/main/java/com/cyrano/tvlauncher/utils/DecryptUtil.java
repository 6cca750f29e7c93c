/*
 * Calls run with the key as both key and iv, so both become the key's MD5. Unlike CryptoUtil,
 * exceptions reach the caller.
 */
package com.cyrano.tvlauncher.utils;

import javax.crypto.Cipher;

/**
 * AES/CBC whose iv is the key (submission method 2); failures are thrown to the caller.
 */
public class DecryptUtil {

    public static String encrypt(String text, String key) throws Exception {
        return CryptoUtil.run(Cipher.ENCRYPT_MODE, text, key, key);
    }

    public static String decrypt(String text, String key) throws Exception {
        return CryptoUtil.run(Cipher.DECRYPT_MODE, text, key, key);
    }
}
