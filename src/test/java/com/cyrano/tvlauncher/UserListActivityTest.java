/*
 * Tests UserListActivity, which shows in a grid a logged-in user's AlbumDao rows of the type given
 * by the list_type extra. @Before stores userName bob and opens that user's dao, and add() writes
 * rows that the activity then reads. The tests check the count label, newest-first order, opening
 * details by click and by key, the selection colour, reloading on resume, the analytics log lines
 * and the empty message for each type.
 */
package com.cyrano.tvlauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.VodDetailsActivity;
import com.cyrano.tvlauncher.vod.dao.AlbumDao;
import com.cyrano.tvlauncher.vod.db.Album;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import top.qukan.dian.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's follow, favourite and history lists, on rows that the test keeps in AlbumDao.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {
    /**
     * Bound to bob, the same userName the activity reads from the cyrano prefs.
     */
    private AlbumDao dao;

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit().putString("userName", "bob").commit();
        dao = new AlbumDao(context, "bob");
    }

    /**
     * Every row gets type TVPLAY, state 更新中 and nextlink ?ac=detail&ids=<id>; typeId chooses the
     * list and time sets the order.
     */
    private void add(String id, String title, int typeId, String time) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumTitle(title);
        album.setAlbumType("TVPLAY");
        album.setAlbumState("更新中");
        album.setNextLink("?ac=detail&ids=" + id);
        album.setTypeId(typeId);
        album.setTime(time);
        dao.addFavorite(album);
    }

    private ActivityController<UserListActivity> start(int listType) {
        // The title extra is shown as given, whatever the list type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("list_type", listType).putExtra("title", "我的收藏");
        return Robolectric.buildActivity(UserListActivity.class, intent).setup();
    }

    private static String text(UserListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int colour(View cell) {
        // The cell background is a state list; getCurrent picks the GradientDrawable for the
        // cell's current state, and its colour shows selection.
        return ((GradientDrawable) cell.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void favouritesFillTheGridAndOpenDetails() {
        // Two type 1 rows and one type 2 row; only the type 1 rows belong in list 1.
        add("3", "山河人家", 1, "1000");
        add("4", "长街灯火", 1, "2000");
        add("9", "周末去哪儿", 2, "3000");
        ActivityController<UserListActivity> controller = start(1);
        UserListActivity list = controller.get();
        GridView grid = (GridView) list.findViewById(R.id.grid_list);
        assertEquals("我的收藏", text(list, R.id.tv_title));
        assertEquals("2 部", text(list, R.id.tv_count));
        assertEquals(2, grid.getAdapter().getCount());
        // Newest time first: 长街灯火 (2000) comes before 山河人家 (1000).
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("长街灯火", ((TextView) cell.findViewById(R.id.tv_content_title)).getText().toString());

        // Clicking position 1 opens the older row, ids=3, with its type and state.
        grid.performItemClick(cell, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("?ac=detail&ids=3", intent.getStringExtra("nextlink"));
        assertEquals("TVPLAY", intent.getStringExtra("vodtype"));
        assertEquals("更新中", intent.getStringExtra("vodstate"));

        grid.requestFocus();
        grid.setSelection(0);
        // DPAD_CENTER opens the selected item, position 0.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("?ac=detail&ids=4", shadowOf(list).getNextStartedActivity().getStringExtra("nextlink"));
        // DPAD_RIGHT moves the selection to position 1; that cell turns 0xFF3D7BD9 and the other
        // does not.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getSelectedItemPosition());
        assertEquals(0xFF3D7BD9, colour(grid.getChildAt(1)));
        assertNotEquals(0xFF3D7BD9, colour(grid.getChildAt(0)));

        // A row added while the screen is open appears after pause and resume, so the list reloads
        // on resume.
        add("5", "青衫少年行", 1, "4000");
        controller.pause().resume();
        assertEquals("3 部", text(list, R.id.tv_count));
        List<String> calls = new ArrayList<>();
        // Analytics calls are logged under the tag MobclickAgent, and page and session start and
        // end must all appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            calls.add(item.msg);
        }
        assertTrue(calls.contains("onPageStart UserListActivity"));
        assertTrue(calls.contains("onResume UserListActivity"));
        assertTrue(calls.contains("onPageEnd UserListActivity"));
        assertTrue(calls.contains("onPause UserListActivity"));

        // BACK finishes the activity.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyListShowsTheMessageOfItsType() {
        // List type 0 shows its own empty message, hides the grid and shows the count as 0 部.
        UserListActivity list = start(0).get();
        assertEquals(View.GONE, list.findViewById(R.id.grid_list).getVisibility());
        assertEquals(list.getString(R.string.no_follow_up_drama), text(list, R.id.tv_empty));
        assertEquals("0 部", text(list, R.id.tv_count));
        // List type 2 shows the No_record message instead.
        assertEquals(list.getString(R.string.No_record), text(start(2).get(), R.id.tv_empty));
    }
}
