/*
 * Builds the rows of the video player's menus from a single layout, showing a VideoInfo title when
 * mode is 0 and a plain string otherwise. Each call resets the title to the base colour. When
 * highlightPlaying is set, it then colours the row whose position equals the static
 * VideoPlayerActivity index chosen by mode. Only the holder's title view is used.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.VideoPlayerActivity;
import com.cyrano.tvlauncher.vod.domain.VideoInfo;

import java.util.List;

import top.qukan.dian.R;

public class VideoMenuAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final LayoutInflater inflater;
    private final int mode;
    private boolean highlightPlaying = false;

    /**
     * A null highlightPlaying throws a NullPointerException when unboxed into the primitive field.
     */
    public VideoMenuAdapter(Context context, List<T> items, int mode, Boolean highlightPlaying) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.highlightPlaying = highlightPlaying;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            // Only titleView is looked up, so the holder's other fields stay null for rows made
            // here.
            convertView = this.inflater.inflate(R.layout.mv_controler_menu_item, null);
            holder = new MenuViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_menu_item);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // The cast follows mode, so a list of Strings with mode 0, or of VideoInfo with any other
        // mode, throws ClassCastException.
        if (this.mode == 0) {
            holder.titleView.setText(((VideoInfo) this.items.get(pos)).title);
        } else {
            holder.titleView.setText((String) this.items.get(pos));
        }

        // Resetting the colour each call stops a recycled row from keeping the highlight of the
        // row it showed before.
        holder.titleView.setTextColor(this.context.getResources().getColor(R.color.white));

        if (highlightPlaying) {
            // A mode outside 0–7 keeps playingIndex at 0, so the first row is highlighted.
            int playingIndex = 0;
            // For example, mode 4 with selectedSpeedIndex 2 highlights the third row.
            switch (this.mode) {
                case 0:
                    playingIndex = VideoPlayerActivity.selectedEpisodeIndex;
                    break;
                case 1:
                    playingIndex = VideoPlayerActivity.selectedSourceIndex;
                    break;
                case 2:
                    playingIndex = VideoPlayerActivity.selectedScaleIndex;
                    break;
                case 3:
                    playingIndex = VideoPlayerActivity.selectedDecoderIndex;
                    break;
                case 4:
                    playingIndex = VideoPlayerActivity.selectedSpeedIndex;
                    break;
                case 5:
                    playingIndex = VideoPlayerActivity.selectedSkipIntroIndex;
                    break;
                case 6:
                    playingIndex = VideoPlayerActivity.selectedSkipOutroIndex;
                    break;
                case 7:
                    playingIndex = VideoPlayerActivity.selectedOrientationIndex;
                    break;
            }

            if (playingIndex == pos) {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.text_focus));
            }
            // The background is set to transparent only when highlighting is on.
            convertView.setBackgroundResource(android.R.color.transparent);
        }

        return convertView;
    }
}
