/*
 * The static fields keep each menu's selected index across instances for the life of the process;
 * all start at 0, the first entry.
 */
package com.cyrano.tvlauncher.tvlive;

import android.app.Activity;

/**
 * The TV channel player, whose screen is outside this tree; here the selections of its four menus,
 * which TextMenuAdapter highlights.
 */
public class TVLivePlayer extends Activity {
    public static int firstMenuSelection;
    public static int secondMenuSelection;
    public static int thirdMenuSelection;
    public static int fourthMenuSelection;
}
