/*
 * Tests ExpandableHeightGridView in two ways: D-pad centre clicks the selected item, and the view
 * measures to its full content height. The grid() helper builds a two-column grid of 20 cells,
 * each at least 50 px tall. That makes 10 rows and at least 500 px of content, far more than the
 * 100 px layout height. Expansion is on by default, since the first measure comes before any
 * setExpanded call.
 */
package com.cyrano.tvlauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHeightGridViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ExpandableHeightGridView grid() {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            cells.add("cell " + i);
        }
        ExpandableHeightGridView grid = new ExpandableHeightGridView(context);
        grid.setNumColumns(2);
        // While the grid is expanded, measure is expected to overwrite this height of 100 with the
        // full content height.
        grid.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A minimum height on every cell makes the row height predictable enough for the
                // lower bound asserted below.
                view.setMinimumHeight(50);
                return view;
            }
        });
        return grid;
    }

    @Test
    public void enterOnTheSelectedItemClicksIt() {
        ExpandableHeightGridView grid = grid();
        int[] clicked = {-1};
        grid.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // The grid is attached to a started activity and the looper is idled, so setSelection(3)
        // has taken effect before the key press.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(grid);
        grid.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // onKeyDown is expected to consume DPAD_CENTER and call the item click listener with the
        // selected position, 3.
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(3, clicked[0]);
    }

    @Test
    public void expandedGridMeasuresAllItsRows() {
        ExpandableHeightGridView grid = grid();
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        grid.measure(width, height);
        // 20 cells in 2 columns make 10 rows of at least 50, so the height is at least 500 even
        // though the spec says exactly 100. The measured height is also written back into the
        // layout params.
        assertTrue(grid.getMeasuredHeight() >= 10 * 50);
        assertEquals(grid.getMeasuredHeight(), grid.getLayoutParams().height);
        // With expansion off, the exact 100 spec is respected as it is for an ordinary grid.
        grid.setExpanded(false);
        grid.measure(width, height);
        assertEquals(100, grid.getMeasuredHeight());
    }
}
