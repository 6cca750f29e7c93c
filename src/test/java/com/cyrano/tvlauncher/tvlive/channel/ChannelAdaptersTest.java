/*
 * Checks the two channel-list adapters by building rows through getView with no recycled view and
 * then reading child views by id. ChannelAdapter rows are expected to zero-pad the channel number
 * to three digits. They show the play indicator only on the playing position, which starts at 0
 * and moves with setPlayingPosition. TextMenuAdapter is expected to give the row that matches
 * TVLivePlayer.secondMenuSelection the text_focus colour when its last flag is true, and to leave
 * every other row white.
 */
package com.cyrano.tvlauncher.tvlive.channel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrano.tvlauncher.tvlive.TVLivePlayer;
import com.cyrano.tvlauncher.tvlive.playlist.PlaylistNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import top.qukan.dian.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void channelRowsArePaddedAndTheIndicatorMarksThePlayingOne() {
        ArrayList<PlaylistNode> channels = new ArrayList<>();
        // One number of each length. 7 becomes 007 and 42 becomes 042, while 1234 keeps all four
        // digits, so padding only fills up to three.
        int[] numbers = {7, 42, 123, 1234};
        for (int number : numbers) {
            PlaylistNode node = new PlaylistNode();
            node.setNumber(number);
            node.setName("台" + number);
            channels.add(node);
        }
        ChannelAdapter adapter = new ChannelAdapter(channels, context);
        String[] expected = {"007  台7", "042  台42", "123  台123", "1234  台1234"};
        for (int i = 0; i < 4; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.fourlink)).getText().toString());
            // Before any setPlayingPosition call, position 0 is the row that is marked.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.play_indicator).getVisibility());
        }
        adapter.setPlayingPosition(2);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE,
                    adapter.getView(i, null, parent).findViewById(R.id.play_indicator).getVisibility());
        }
    }

    @Test
    public void textMenuHighlightsThePlayersSelectionOfItsType() {
        int white = context.getResources().getColor(R.color.white);
        int focus = context.getResources().getColor(R.color.text_focus);
        // This is a static field, so it is set before any getView call that compares positions
        // with it.
        TVLivePlayer.secondMenuSelection = 2;
        TextMenuAdapter<String> adapter = new TextMenuAdapter<>(context, Arrays.asList("a", "b", "c"), 1, true);
        View recycled = adapter.getView(2, null, parent);
        assertEquals(focus, ((TextView) recycled.findViewById(R.id.tv_menu_item)).getCurrentTextColor());
        // Passes the focused row 2 back in as convertView for row 1. This checks that the focus
        // colour is reset to white and not carried over from the recycled view.
        TextView row = (TextView) adapter.getView(1, recycled, parent).findViewById(R.id.tv_menu_item);
        assertEquals("b", row.getText().toString());
        assertEquals(white, row.getCurrentTextColor());
        // With the last constructor flag false, position 2 stays white even though it matches
        // secondMenuSelection.
        TextMenuAdapter<String> plain = new TextMenuAdapter<>(context, Arrays.asList("a", "b", "c"), 1, false);
        assertEquals(white, ((TextView) plain.getView(2, null, parent).findViewById(R.id.tv_menu_item)).getCurrentTextColor());
    }
}
