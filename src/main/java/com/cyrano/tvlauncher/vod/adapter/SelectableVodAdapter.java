/*
 * Binds VodDataInfo items to poster cards in a grid where one position can be marked as selected,
 * with a play icon and a dark band behind its title. getView recycles views through a holder kept
 * in each view's tag. It sizes every poster from the parent's width the first time that width is
 * known. It then fills the poster, title and state text, and shows a VIP label depending on
 * ParamFactory.isVip. setItems swaps the list and redraws, while setSelectedIndex only stores the
 * position.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyrano.tvlauncher.utils.ParamFactory;
import com.cyrano.tvlauncher.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

import top.qukan.dian.R;

public class SelectableVodAdapter extends BaseAdapter {
    private Context context;
    private List<VodDataInfo> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Overwritten at the start of each getView with the holder of the view being bound.
     */
    private SelectableViewHolder holder;
    // The posters' height, the cell width × 1.4, worked out at the first getView; 0 until then.
    private int posterHeight = 0;
    // The number of columns that the cell width is worked out from.
    private int columns = 6;
    // The selected position; -1 is none.
    private int selectedIndex = -1;

    /**
     * The constructor stores dataList as given; only setItems maps null to an empty list.
     * IN_SAMPLE_INT subsamples by a whole-number factor, so a decoded bitmap may be somewhat
     * larger than the view.
     */
    public SelectableVodAdapter(Context context, ArrayList<VodDataInfo> dataList, ImageLoader imageLoader) {
        this.context = context;
        this.items = dataList;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Null becomes an empty list, so getCount and getView never see null after setItems.
     */
    private void assignItems(ArrayList<VodDataInfo> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /** The selected position (shows the play_icon and the name's background). */
    public void setSelectedIndex(int selectedIndex) {
        // No notifyDataSetChanged here, so visible cells keep their old marking until the list
        // calls getView for them again.
        this.selectedIndex = selectedIndex;
    }

    public void setItems(ArrayList<VodDataInfo> items) {
        assignItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.mv_type_details_item, null);
            holder = new SelectableViewHolder();
            holder.poster = (ImageView) view.findViewById(R.id.video_poster);
            holder.state = (TextView) view.findViewById(R.id.video_state);
            holder.score = (TextView) view.findViewById(R.id.video_item_Score);
            holder.name = (TextView) view.findViewById(R.id.video_name);
            holder.vipLabel = (TextView) view.findViewById(R.id.video_vip_label);
            holder.playIcon = (ImageView) view.findViewById(R.id.video_play_icon);
            // card_content_root clips its content to its outline.
            View cardRoot = view.findViewById(R.id.card_content_root);
            // The null check lets layouts without card_content_root still bind.
            if (cardRoot != null) cardRoot.setClipToOutline(true);
            view.setTag(holder);
        } else {
            holder = (SelectableViewHolder) view.getTag();
        }

        // The height is worked out once, from the parent's real width.
        if (posterHeight == 0 && parent != null) {
            int pw = parent.getWidth();
            // A parent that is not yet laid out reports width 0. The computation is then retried
            // on the next getView, and posters keep their layout height meanwhile.
            if (pw > 0) {
                int sp = context.getResources().getDimensionPixelSize(R.dimen.sm_8);
                int usable = pw - (sp * (columns - 1));
                // The columns share the width with columns-1 gaps of sm_8 pixels. For example,
                // with pw 1200 and a gap of 8, usable is 1200-40=1160, cellW is 193 and
                // posterHeight is (int)(193×1.4)=270.
                int cellW = usable / columns;
                // Once set, posterHeight is never recomputed, so a later change in the parent's
                // width keeps the first value.
                posterHeight = (int) (cellW * 1.4f);
            }
        }
        if (posterHeight > 0 && holder.poster != null) {
            ViewGroup.LayoutParams lp = holder.poster.getLayoutParams();
            // Skipping setLayoutParams when the height already matches avoids a new layout request
            // each time a recycled view is bound.
            if (lp != null && lp.height != posterHeight) {
                lp.height = posterHeight;
                holder.poster.setLayoutParams(lp);
            }
        }

        // The selected cell shows the play_icon.
        boolean isSelected = (position == selectedIndex);
        // Both branches set the visibility, so a recycled view that was selected is reset when it
        // binds an unselected position.
        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
        if (holder.name != null) {
            // A translucent black background under the name, for the selection only.
            holder.name.setBackgroundColor(isSelected ? 0xCC000000 : 0x00000000);
        }

        VodDataInfo item = items.get(position);
        imageLoader.displayImage(item.getPic(), holder.poster, displayOptions);
        holder.name.setText(item.getTitle());

        // A null or empty state hides the label rather than showing a blank box. Both branches are
        // needed because a recycled view keeps the previous item's visibility.
        String state = item.getState();
        if (state != null && !state.isEmpty()) {
            holder.state.setText(state);
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.GONE);
        }

        // These cards show no score.
        holder.score.setVisibility(View.GONE);

        if (holder.vipLabel != null) {
            // isVip is checked on every bind and does not depend on the item, so VIP users see no
            // label and other users see it on every card.
            if (ParamFactory.isVip(context)) {
                holder.vipLabel.setVisibility(View.GONE);
            } else {
                holder.vipLabel.setText("VIP");
                holder.vipLabel.setTextColor(0xFF4F2E22);
                holder.vipLabel.setBackgroundResource(R.drawable.vip_label_bg_poster);
                holder.vipLabel.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    class SelectableViewHolder {
        private ImageView poster;
        private TextView score;
        private TextView name;
        private TextView state;
        private TextView vipLabel;
        public ImageView playIcon;
    }
}
