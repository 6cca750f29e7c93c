/*
 * Shows a short toast whose custom TextView carries the given background resource. It also
 * supplies the requests with a time-based signature, URL encoding and the device's Android ID.
 */
package com.cyrano.tvlauncher.utils;

import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Toasts on the app's backgrounds, and the small helpers of the requests.
 */
public class ToastUtil {

    public static void show(Context context, int resId, int background) {
        show(context, context.getString(resId), background);
    }

    public static void show(Context context, String text, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackgroundResource(background);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** The request signature: MD5 of the token and the current time. */
    public static String signString(String token) {
        // The time has one-second resolution, so two calls in the same second give the same
        // signature.
        return Md5Encoder.encode(token + TimeUtil.currentTime());
    }

    public static String encodeUrl(String text) {
        try {
            // Spaces become "+" and reserved characters become percent escapes, so "a b&c" gives
            // "a+b%26c"; UTF-8 is always supported, so the fallback is not reached.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
