/*
 * Package-private holder of one menu row's name view, for adapters in this package.
 */
package com.cyrano.tvlauncher.tvlive.channel;

import android.widget.TextView;

/**
 * Views of one text menu row.
 */
class MenuViewHolder {
    public TextView nameView;
}
