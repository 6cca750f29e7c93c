package com.cyrano.tvlauncher;

import android.app.Activity;

/**
 * The account renewal screen; the home page starts it with no extras. Its content is outside this tree.
 */
public class EmpowerActivity extends Activity {
}
