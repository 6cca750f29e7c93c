/*
 * Caches one menu row's child views for reuse, plus a flag marking whether the row came from the
 * sidebar layout.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MenuViewHolder {
    public TextView titleView;
    public TextView numberView;
    public LinearLayout playingIndicator;
    public View barFirst;
    public View barSecond;
    public View barThird;
    public boolean sidebar;
}
