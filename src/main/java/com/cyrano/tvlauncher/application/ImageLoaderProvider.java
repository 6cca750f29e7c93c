/*
 * Holds one Volley ImageLoader for the process. LauncherApplication creates it through init and
 * the screens get it through get; before init runs, get returns null.
 */
package com.cyrano.tvlauncher.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's Volley image loader, with an in-memory cache.
 */
public class ImageLoaderProvider {
    private static ImageLoader imageLoader;

    static void init(Context context) {
        // LruCache counts entries by default, so this keeps the 32 most recently used bitmaps
        // whatever their size.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static ImageLoader get() {
        return imageLoader;
    }
}
