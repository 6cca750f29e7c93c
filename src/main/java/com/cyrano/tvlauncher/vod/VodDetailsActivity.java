package com.cyrano.tvlauncher.vod;

import android.app.Activity;

/**
 * A title's detail screen, started with the extras nextlink, vodtype and vodstate (or title). Its
 * content is outside this tree.
 */
public class VodDetailsActivity extends Activity {
}
