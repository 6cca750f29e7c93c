/*
 * Gives the current epoch seconds as text, truncated by integer division (12999 ms gives "12"),
 * and substitutes a fallback for null.
 */
package com.cyrano.tvlauncher.utils;

/**
 * Request timestamps.
 */
public class TimeUtil {

    /** Seconds since the epoch, as the requests send it. */
    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
