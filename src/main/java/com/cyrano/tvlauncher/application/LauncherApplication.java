/*
 * Initialises the Universal Image Loader singleton with default settings, then the Volley loader
 * of ImageLoaderProvider. Application.onCreate runs before any activity, so both are ready for the
 * first screen.
 */
package com.cyrano.tvlauncher.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the two image loaders that the screens use.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoaderProvider.init(this);
    }
}
