/*
 * The static indexes keep each menu's current choice across player instances for the life of the
 * process, readable without a reference to the activity; all start at 0.
 */
package com.cyrano.tvlauncher.vod;

import android.app.Activity;

/**
 * The live player, whose screen is outside this tree; here the selections of its menus, which
 * LiveMenuAdapter highlights.
 */
public class LivePlayerActivity extends Activity {
    public static int selectedChannelIndex;
    public static int selectedSourceIndex;
    public static int selectedScaleIndex;
    public static int selectedDecoderIndex;
    public static int selectedPreferenceIndex;
    public static int selectedChangeModeIndex;
    public static int selectedCategoryIndex;
}
