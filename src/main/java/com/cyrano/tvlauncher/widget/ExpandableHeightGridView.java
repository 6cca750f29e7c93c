/*
 * Extends a grid so that, while expanded, it measures against a large height cap and writes the
 * measured height back into its layout params, letting it show every row instead of scrolling;
 * setExpanded(false) returns it to normal measuring. It also turns DPAD center and Enter into an
 * item click on the selected cell when a click listener is set.
 */
package com.cyrano.tvlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView container that grows with the content and routes DPAD center/enter to item clicks.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * Defaults to true, so a new grid grows to its content; a change is only read on the next
     * measure pass.
     */
    private boolean expanded = true;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            int selected = getSelectedItemPosition();
            // Position -1 means nothing is selected, so the key falls through to default handling;
            // the item id falls back to 0 when no adapter is set.
            if (selected >= 0 && getOnItemClickListener() != null) {
                performItemClick(
                        getSelectedView(),
                        selected,
                        getAdapter() != null ? getAdapter().getItemId(selected) : 0L
                );
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // An AT_MOST spec of 15000 px lets the grid report its full content height up to that
            // cap, e.g. 4 rows of 200 px measure as 800.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(
                    15000, View.MeasureSpec.AT_MOST
            );
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                // Storing the height in the layout params makes the parent size the grid to its
                // content on the next layout.
                lp.height = Math.min(getMeasuredHeight(), 15000);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
