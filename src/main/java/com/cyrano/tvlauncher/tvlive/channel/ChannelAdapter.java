/*
 * Lists playlist channels, one inflated row per channel showing its zero-padded number and name.
 * Rows are recycled through a holder kept in the view tag. The row at the playing position shows
 * an animated indicator, and setPlayingPosition moves that position and redraws the rows.
 */
package com.cyrano.tvlauncher.tvlive.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrano.tvlauncher.tvlive.playlist.PlaylistNode;

import java.util.ArrayList;

import top.qukan.dian.R;

public class ChannelAdapter extends BaseAdapter {
    /**
     * Held by reference as passed in; getCount, getItem and getView all read this same list.
     */
    private ArrayList<PlaylistNode> channels;
    TextView nameView = null;
    /**
     * The row of the channel that plays; the player moves it with setPlayingPosition.
     */
    private int playingPosition = 0;
    private LayoutInflater inflater;

    ImageView playIndicator = null;
    ImageView arrow = null;

    public ChannelAdapter(ArrayList<PlaylistNode> channels, Context context) {
        this.channels = channels;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Redraws the rows so the indicator leaves the old row and animates on the new one; a position
     * outside 0..getCount()-1 leaves no row marked.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id is tied to a position and not to a channel.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; its views are looked up once and
        // stored in a ViewHolder tag, which the else branch reads back instead of searching again.
        if (convertView == null) {
            // Inflating with a null parent means layout params from the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.live_fourlink, null);
            nameView = (TextView) convertView.findViewById(R.id.fourlink);
            playIndicator = (ImageView) convertView.findViewById(R.id.play_indicator);
            arrow = (ImageView) convertView.findViewById(R.id.arrow);
            ViewHolder holder = new ViewHolder(nameView, playIndicator, arrow);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            nameView = holder.nameView;
            playIndicator = holder.playIndicator;
            arrow = holder.arrow;
        }

        String number = "";
        int channelNum = channels.get(position).getNumber();
        // Pads to three digits: 7 becomes "007" and 42 becomes "042", while 123 or more is shown
        // as it is, so 1234 stays "1234".
        if (channelNum < 10) {
            number = "00" + channelNum;
        } else if (channelNum < 100) {
            number = "0" + channelNum;
        } else {
            number = "" + channelNum;
        }

        nameView.setText(number + "  " + channels.get(position).getName());

        // Because rows are recycled, the else branch must hide the indicator and clear its
        // animation, or a reused row that once held the playing channel would keep showing it; the
        // animation is reloaded and restarted on each bind of the playing row.
        if (position == playingPosition) {
            playIndicator.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), R.anim.play_indicator_anim);
            playIndicator.startAnimation(animation);
        } else {
            playIndicator.setVisibility(View.GONE);
            playIndicator.clearAnimation();
        }

        return convertView;
    }

    /**
     * Caches one row's views so getView skips findViewById when a row is reused.
     */
    private static class ViewHolder {
        TextView nameView;
        ImageView playIndicator;
        ImageView arrow;

        public ViewHolder(TextView nameView, ImageView playIndicator, ImageView arrow) {
            this.nameView = nameView;
            this.playIndicator = playIndicator;
            this.arrow = arrow;
        }
    }
}
