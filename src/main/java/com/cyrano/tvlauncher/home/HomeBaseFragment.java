/*
 * Caches the host HomeActivity, its context and the display size in pixels when a home page
 * attaches. Each page must supply view lookup, listener binding and view-array setup.
 */
package com.cyrano.tvlauncher.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.cyrano.tvlauncher.HomeActivity;

/**
 * Base of the home pages: the host activity and the screen size, set when attached.
 */
public abstract class HomeBaseFragment extends Fragment {
    protected Context context;
    protected HomeActivity homeActivity;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Throws ClassCastException if the host is not a HomeActivity.
        homeActivity = (HomeActivity) activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels, not dp: the example's 960 dp wide mdpi screen gives 960.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    protected abstract void findViews();

    protected abstract void bindListeners();

    protected abstract void initViewArrays();
}
