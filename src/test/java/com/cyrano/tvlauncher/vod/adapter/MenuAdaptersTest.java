/*
 * Checks how VideoMenuAdapter and LiveMenuAdapter render rows. They are driven only through
 * getView and the static selection indexes on VideoPlayerActivity and LivePlayerActivity, which
 * the adapters compare row positions against. The assertions read text, text colour, the solid
 * colour of the row's GradientDrawable background, visibility and any running animation, all by
 * view id. Because those indexes are static, each test sets the one it relies on before it builds
 * its adapter. The LiveMenuAdapter flags choose between a plain row, a left sidebar that shortens
 * names and shows focus, and a right sidebar that numbers rows and marks the playing channel.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.LivePlayerActivity;
import com.cyrano.tvlauncher.vod.VideoPlayerActivity;
import com.cyrano.tvlauncher.vod.domain.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import top.qukan.dian.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Colours come from the app's resources, so these checks follow the resource values rather
     * than fixed numbers. The sidebar colours below are compared with literal ARGB values instead.
     */
    private final int white = context.getResources().getColor(R.color.white);
    private final int focus = context.getResources().getColor(R.color.text_focus);
    /**
     * Three names for the length cases. The left sidebar is expected to cut the nine-character
     * Chinese name to its first four characters and the ten-letter name to its first eight. The
     * two-character name fits as it is.
     */
    private final List<String> names = Arrays.asList("中央电视台综合频道", "ABCDEFGHIJ", "体育");

    private static TextView title(View row) {
        return (TextView) row.findViewById(R.id.tv_menu_item);
    }

    private static int background(View row) {
        // Returns the default colour of the row's GradientDrawable background. The cast throws
        // ClassCastException if a row has any other drawable type.
        return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void videoMenuShowsTitlesAndHighlightsTheSelectionOfItsMode() {
        VideoInfo first = new VideoInfo();
        first.title = "第1集";
        VideoInfo second = new VideoInfo();
        second.title = "第2集";
        // In mode 0 the adapter compares positions with selectedEpisodeIndex, so index 1
        // highlights the second episode.
        VideoPlayerActivity.selectedEpisodeIndex = 1;
        VideoMenuAdapter<VideoInfo> episodes = new VideoMenuAdapter<>(context, Arrays.asList(first, second), 0, true);
        FrameLayout parent = new FrameLayout(context);
        View row = episodes.getView(1, null, parent);
        assertEquals("第2集", title(row).getText().toString());
        assertEquals(focus, title(row).getCurrentTextColor());
        // Row 1 is reused as convertView for row 0, to check that the focus colour is cleared when
        // a row is recycled.
        assertEquals(white, title(episodes.getView(0, row, parent)).getCurrentTextColor());

        VideoPlayerActivity.selectedSpeedIndex = 2;
        // In mode 4 the adapter compares positions with selectedSpeedIndex, so index 2 highlights
        // the 1.5 entry and 0.5 stays white.
        VideoMenuAdapter<String> speeds = new VideoMenuAdapter<>(context, Arrays.asList("0.5", "1.0", "1.5"), 4, true);
        assertEquals(focus, title(speeds.getView(2, null, parent)).getCurrentTextColor());
        assertEquals(white, title(speeds.getView(0, null, parent)).getCurrentTextColor());
    }

    @Test
    public void leftSidebarTruncatesAndMarksActiveAndFocusedRows() {
        LivePlayerActivity.selectedCategoryIndex = 0;
        LiveMenuAdapter<String> left = new LiveMenuAdapter<>(context, names, 1, false, true, false);
        ListView list = new ListView(context);
        // The list is attached to a started activity and the main looper is idled, so
        // setSelection(1) has been applied before rows are built. That lets row 1 render as the
        // focused row.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(list);
        list.setAdapter(left);
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View active = left.getView(0, null, list);
        assertEquals("中央电视", title(active).getText().toString());
        // Row 0 matches selectedCategoryIndex 0 and is expected to get the active background,
        // 0xFF2A3F5F. The focused row below gets the brighter 0xFF3D7BD9 instead.
        assertEquals(0xFF2A3F5F, background(active));
        View focused = left.getView(1, null, list);
        assertEquals("ABCDEFGH", title(focused).getText().toString());
        assertEquals(0xFF3D7BD9, background(focused));
        // The focused row's title is also expected to be in the selected state.
        assertTrue(title(focused).isSelected());
        // The left sidebar hides the number column on the focused row, although its row layout
        // includes one.
        assertEquals(View.GONE, focused.findViewById(R.id.tv_menu_no).getVisibility());
    }

    @Test
    public void rightSidebarNumbersRowsAndAnimatesThePlayingOne() {
        LivePlayerActivity.selectedChannelIndex = 2;
        LiveMenuAdapter<String> right = new LiveMenuAdapter<>(context, names, 1, false, false, true);
        FrameLayout parent = new FrameLayout(context);
        // selectedChannelIndex 2 marks row 2 as playing. Its number shows the one-based 3, and its
        // title colour, background and indicator all change.
        View playing = right.getView(2, null, parent);
        assertEquals("3", ((TextView) playing.findViewById(R.id.tv_menu_no)).getText().toString());
        assertEquals("体育", title(playing).getText().toString());
        assertEquals(0xFF4EA7FF, title(playing).getCurrentTextColor());
        assertEquals(0xFF1E2E46, background(playing));
        assertEquals(View.VISIBLE, playing.findViewById(R.id.ll_playing_indicator).getVisibility());
        // getAnimation is non-null only while an animation is set on the view, so this shows that
        // the third indicator bar is animating.
        assertNotNull(playing.findViewById(R.id.v_playing_bar_3).getAnimation());

        // The playing row is recycled for row 0. The animation has to be cleared and the indicator
        // hidden, and the full nine-character name is expected back without shortening.
        View other = right.getView(0, playing, parent);
        assertEquals("1", ((TextView) other.findViewById(R.id.tv_menu_no)).getText().toString());
        assertEquals("中央电视台综合频道", title(other).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.ll_playing_indicator).getVisibility());
        assertNull(other.findViewById(R.id.v_playing_bar_3).getAnimation());
    }

    @Test
    public void singleFlagSwitchesPlainRowsOrTheWholeSidebar() {
        LivePlayerActivity.selectedSourceIndex = 1;
        FrameLayout parent = new FrameLayout(context);
        // With the four-argument constructor, false gives a plain row that has no number view.
        LiveMenuAdapter<String> plain = new LiveMenuAdapter<>(context, names, 1, false);
        View row = plain.getView(0, null, parent);
        assertNull(row.findViewById(R.id.tv_menu_no));
        assertEquals("中央电视台综合频道", title(row).getText().toString());
        assertEquals(white, title(row).getCurrentTextColor());

        LiveMenuAdapter<String> sidebar = new LiveMenuAdapter<>(context, names, 1, true);
        // The plain row is passed in as convertView, yet the sidebar adapter still returns a row
        // with the number view. So a view from the other layout is not reused as it is.
        // selectedSourceIndex 1 makes this row focus-coloured.
        View source = sidebar.getView(1, row, parent);
        assertNotNull(source.findViewById(R.id.tv_menu_no));
        assertEquals("ABCDEFGH", title(source).getText().toString());
        assertEquals(focus, title(source).getCurrentTextColor());
    }
}
