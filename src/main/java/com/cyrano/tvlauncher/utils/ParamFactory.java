/*
 * Reads the "initData" preferences that LaunchExample.configure writes and returns values exactly
 * as stored, still encrypted, leaving decryption to the caller. isVip instead reads the user's
 * "cyrano" preferences.
 */
package com.cyrano.tvlauncher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The app's settings, kept in the "initData" preferences, and the VIP rule.
 */
public class ParamFactory {
    private static final String PREFS = "initData";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key that holds a string, as configure writes them, makes getInt throw
        // ClassCastException.
        return prefs(context).getInt(key, defValue);
    }

    /** The setting, or defValue when there is no context to read it from. */
    public static String createParam(Context context, String key, String defValue) {
        return context == null ? defValue : getString(context, key, defValue);
    }

    /**
     * A logged-in user whose "vip" is "999999999" or an expiry ("yyyy-MM-dd HH:mm:ss") not yet
     * passed.
     */
    public static boolean isVip(Context context) {
        SharedPreferences user = context.getSharedPreferences("cyrano", Context.MODE_PRIVATE);
        String vip = user.getString("vip", null);
        if (user.getString("userName", null) == null || vip == null) {
            return false;
        }
        // This exact text is accepted before any date parsing.
        if (vip.equals("999999999")) {
            return true;
        }
        try {
            // Parsed in the default time zone. Text that does not begin with the pattern throws
            // ParseException and gives false, and an expiry equal to the current millisecond
            // counts as passed.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(vip).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
