/*
 * Returns the 32-character lowercase hex digest, or "" if hashing fails, such as for null input.
 */
package com.cyrano.tvlauncher.utils;

/**
 * Hex MD5 of a string.
 */
public class Md5Encoder {

    public static String encode(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : CryptoUtil.md5(value)) {
                // %02x on a negative byte adds 256 first, so -16 prints as f0.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
