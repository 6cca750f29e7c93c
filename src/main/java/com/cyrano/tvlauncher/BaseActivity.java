/*
 * Extends the platform Activity with nine no-op protected methods. The base never invokes them, so
 * overriding one has no effect unless the subclass also calls it, and the base adds no lifecycle
 * behaviour of its own.
 */
package com.cyrano.tvlauncher;

import android.app.Activity;

/**
 * The screens' base. The hooks are empty; each screen calls those it needs from its onCreate,
 * after setContentView.
 */
public class BaseActivity extends Activity {

    protected void findViews() {
    }

    protected void initialize() {
    }

    protected void showLoading() {
    }

    protected void onPostInit() {
    }

    protected void initExtra() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initPage() {
    }
}
