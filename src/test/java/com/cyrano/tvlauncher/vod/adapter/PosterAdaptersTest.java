/*
 * Checks the poster, selectable, recommend, filter, key-grid and episode adapters by building rows
 * through getView and reading child views by id. The video items are parsed by Gson, so they have
 * the same shape as JSON data. One item has every field filled, and one has an empty state and
 * score to cover the hiding of empty labels. The poster test stores a VIP account in the cyrano
 * preferences part-way through and expects the VIP label to be gone on a freshly built row. An
 * ImageLoader instance is passed in, but every pic field is empty.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.domain.VodDataInfo;
import com.cyrano.tvlauncher.vod.domain.VodUrlList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.qukan.dian.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PosterAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * The second item has an empty state and score, which the adapters are expected to hide
     * instead of showing blank labels.
     */
    private final ArrayList<VodDataInfo> items = new Gson().fromJson(
            "[{\"title\":\"山河人家\",\"state\":\"更新至24集\",\"score\":\"8.2\",\"pic\":\"\"},"
                    + "{\"title\":\"雾港疑案\",\"state\":\"\",\"score\":\"\",\"pic\":\"\"}]",
            new TypeToken<ArrayList<VodDataInfo>>() { }.getType());

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void posterCardsShowStateScoreAndVipLabelToNonVip() {
        VodPosterAdapter adapter = new VodPosterAdapter(context, items, ImageLoader.getInstance());
        View full = adapter.getView(0, null, parent);
        assertEquals("山河人家", text(full, R.id.video_name));
        assertEquals("更新至24集", text(full, R.id.video_state));
        assertEquals("8.2", text(full, R.id.video_item_Score));
        // The VIP label shows because no account has been stored yet. The same row turns into GONE
        // once one is stored below.
        assertEquals("VIP", text(full, R.id.video_vip_label));
        assertEquals(View.VISIBLE, visibility(full, R.id.video_vip_label));
        // Row 0 is reused for row 1. State and score must be hidden on the recycled view and not
        // left over from the first item.
        View bare = adapter.getView(1, full, parent);
        assertEquals(View.GONE, visibility(bare, R.id.video_state));
        assertEquals(View.GONE, visibility(bare, R.id.video_item_Score));

        context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit()
                .putString("userName", "vip").putString("vip", "999999999").commit();
        assertEquals(View.GONE, visibility(adapter.getView(0, null, parent), R.id.video_vip_label));
        // A null item list is accepted and counts as empty.
        adapter.setItems(null);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void selectableCardShowsPlayIconOnTheSelectedCellOnly() {
        SelectableVodAdapter adapter = new SelectableVodAdapter(context, items, ImageLoader.getInstance());
        // Only the selected cell shows the play icon, and on that cell the score is hidden. A
        // recycled cell that is not selected gets its icon hidden again and keeps its state text.
        adapter.setSelectedIndex(1);
        View selected = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, visibility(selected, R.id.video_play_icon));
        assertEquals(View.GONE, visibility(selected, R.id.video_item_Score));
        View other = adapter.getView(0, selected, parent);
        assertEquals(View.GONE, visibility(other, R.id.video_play_icon));
        assertEquals("更新至24集", text(other, R.id.video_state));

        RecommendAdapter recommend = new RecommendAdapter(context, items, ImageLoader.getInstance());
        View card = recommend.getView(0, null, parent);
        assertEquals("山河人家", text(card, R.id.details_recommend_name));
        // The recommend card hides the score even though item 0 has one.
        assertEquals(View.GONE, visibility(card, R.id.details_recommend_score));
    }

    @Test
    public void filterKeyAndEpisodeRows() {
        FilterAdapter filter = new FilterAdapter(context, Arrays.asList("全部", "2024", "2023"));
        filter.setSelectedIndex(1);
        View checked = filter.getView(1, null, parent);
        assertEquals("2024", text(checked, R.id.filter_name));
        assertEquals(View.VISIBLE, visibility(checked, R.id.filter_gou));
        assertEquals(View.GONE, visibility(filter.getView(0, null, parent), R.id.filter_gou));
        // A null key list gives a count of 0 rather than an exception.
        assertEquals(0, new FilterAdapter(context, null).getCount());

        KeyGridAdapter keys = new KeyGridAdapter(context, Arrays.asList("A", "B"));
        assertEquals("B", text(keys.getView(1, null, parent), R.id.gv_text));

        List<VodUrlList> urls = new Gson().fromJson("[{\"title\":\"第1集\"},{\"title\":\"第2集\"}]",
                new TypeToken<List<VodUrlList>>() { }.getType());
        // The third constructor argument sets the text size: 0 gives 20 and 1 gives 16, as
        // reported by getTextSize in pixels.
        View wide = new VodUrlAdapter(context, urls, 0).getView(1, null, parent);
        View narrow = new VodUrlAdapter(context, urls, 1).getView(1, null, parent);
        assertEquals("第2集", text(wide, R.id.lv_text));
        assertEquals("第2集", text(narrow, R.id.lv_text));
        assertEquals(20f, ((TextView) wide.findViewById(R.id.lv_text)).getTextSize(), 0.01f);
        assertEquals(16f, ((TextView) narrow.findViewById(R.id.lv_text)).getTextSize(), 0.01f);
    }
}
