/*
 * A plain TextView with only the layout constructor, so it is created by inflating XML.
 */
package com.cyrano.tvlauncher.view.cornerlabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A short label in a card's corner.
 */
public class CornerLabelView extends TextView {

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
