/*
 * Keeps each menu's selected index and the player type in static fields, shared by every instance
 * and readable without a reference to the player. They persist until the process ends and all
 * start at 0.
 */
package com.cyrano.tvlauncher.vod;

import android.app.Activity;

/**
 * The video player, whose screen is outside this tree; here the selections of its eight menus,
 * which VideoMenuAdapter highlights, and its player type.
 */
public class VideoPlayerActivity extends Activity {
    public static int selectedEpisodeIndex;
    public static int selectedSourceIndex;
    public static int selectedScaleIndex;
    public static int selectedDecoderIndex;
    public static int selectedSpeedIndex;
    public static int selectedSkipIntroIndex;
    public static int selectedSkipOutroIndex;
    public static int selectedOrientationIndex;
    public static int playerType;
}
