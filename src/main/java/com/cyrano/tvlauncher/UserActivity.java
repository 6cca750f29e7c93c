package com.cyrano.tvlauncher;

import android.app.Activity;

/**
 * The log-in screen; the home page starts it with no extras. Its content is outside this tree.
 */
public class UserActivity extends Activity {
}
