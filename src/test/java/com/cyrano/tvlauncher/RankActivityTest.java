/*
 * Starts RankActivity with an optional category extra against one shared ApiServer. It checks the
 * three columns (today, week, total), their focus links, clicks, Enter keys and the no-data state.
 * start() reconfigures the app, builds the Intent and waits for the loading label to hide before
 * any assertion runs.
 */
package com.cyrano.tvlauncher;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.VodDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stub.ApiServer;
import top.qukan.dian.R;

import static com.cyrano.tvlauncher.LaunchExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rank screen, started by an Intent, on the stand-in server's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    /**
     * The MOVIE titles that can head the today column. Their order is not fixed, so tests accept
     * either one and pair the expected numbers with whichever title is shown.
     */
    private static final List<String> MOVIES = Arrays.asList("星河远航", "雾港疑案");
    private static ApiServer server;
    private RankActivity rank;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, LaunchExample.ACCOUNT_KEY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private void start(String category) throws Exception {
        LaunchExample.configure(RuntimeEnvironment.getApplication(), server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
        if (category != null) {
            intent.putExtra("category", category);
        }
        rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        // The loading label turning GONE marks the end of loading, whether or not any rows came
        // back.
        assertTrue(waitFor(() -> rank.findViewById(R.id.tv_rank_loading).getVisibility() == View.GONE));
    }

    private View card(int column, int row) {
        // Column 0 is today, 1 is week and 2 is total; row is the child index within that column.
        int[] ids = {R.id.ll_rank_today, R.id.ll_rank_week, R.id.ll_rank_total};
        return ((ViewGroup) rank.findViewById(ids[column])).getChildAt(row);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void builtInCategoriesFillThreeLinkedColumns() throws Exception {
        // With no extra, the built-in categories are used and each column holds 4 cards.
        start(null);
        for (int column = 0; column < 3; column++) {
            assertEquals(4, ((ViewGroup) card(column, 0).getParent()).getChildCount());
        }
        View first = card(0, 0);
        String title = text(first, R.id.tv_rank_title);
        assertTrue(MOVIES.contains(title));
        // The today count follows the title: 860 for 星河远航, 790 for the other. The actor field
        // shows the state, HD.
        assertEquals(title.equals("星河远航") ? "今日播放: 860" : "今日播放: 790", text(first, R.id.tv_rank_category));
        assertEquals("HD", text(first, R.id.tv_rank_actor));
        // The week count is 2580 or 2370, depending on which movie ranks first.
        assertTrue(text(card(1, 0), R.id.tv_rank_category).matches("本周播放: (2580|2370)"));
        assertTrue(text(card(2, 0), R.id.tv_rank_category).startsWith("总播放: "));
        // The total column's actor field shows the finish state.
        assertTrue(Arrays.asList("已完结", "更新中").contains(text(card(2, 0), R.id.tv_rank_actor)));

        // Right focus goes to the same row in the next column, left focus from column 0 stays on
        // the card, up and down link the rows, and the last card's down focus points to itself.
        assertEquals(card(1, 0).getId(), first.getNextFocusRightId());
        assertEquals(first.getId(), first.getNextFocusLeftId());
        assertEquals(card(0, 1).getId(), first.getNextFocusDownId());
        assertEquals(first.getId(), card(0, 1).getNextFocusUpId());
        assertEquals(card(2, 3).getId(), card(2, 3).getNextFocusDownId());

        first.performClick();
        Intent intent = shadowOf(rank).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MOVIE", intent.getStringExtra("vodtype"));
        assertEquals("HD", intent.getStringExtra("vodstate"));
        assertEquals(title.equals("星河远航") ? "?ac=detail&ids=1" : "?ac=detail&ids=2", intent.getStringExtra("nextlink"));

        card(1, 1).requestFocus();
        // Enter on a focused card opens it as well; week row 1 is a TVPLAY title.
        card(1, 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("TVPLAY", shadowOf(rank).getNextStartedActivity().getStringExtra("vodtype"));
    }

    @Test
    public void categoryExtraIsTrimmedDeduplicatedAndFiltered() throws Exception {
        // " COMIC " and "comic" end up as one category after trimming and case folding, and live
        // is dropped. The columns end with 1 today card, 1 week card and 0 total cards.
        start("[{\"type_en\":\" COMIC \",\"type_name\":\"动漫\"},{\"type_en\":\"live\",\"type_name\":\"直播\"},"
                + "{\"type_en\":\"comic\",\"type_name\":\"again\"}]");
        assertEquals(1, ((ViewGroup) rank.findViewById(R.id.ll_rank_today)).getChildCount());
        assertEquals(1, ((ViewGroup) rank.findViewById(R.id.ll_rank_week)).getChildCount());
        assertEquals(0, ((ViewGroup) rank.findViewById(R.id.ll_rank_total)).getChildCount());
        assertTrue(Arrays.asList("云端小镇", "机甲学院").contains(text(card(0, 0), R.id.tv_rank_title)));
    }

    @Test
    public void emptyListsShowTheNoDataMessage() throws Exception {
        // sports has no rows on the server, so every column stays empty and the no-data label
        // shows.
        start("[{\"type_en\":\"sports\",\"type_name\":\"体育\"}]");
        TextView empty = (TextView) rank.findViewById(R.id.tv_rank_no_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无排行榜数据", empty.getText().toString());
    }
}
