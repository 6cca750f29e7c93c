/*
 * Binds VodDataInfo items to poster cards with a title, optional state and score texts, and a VIP
 * label. getView recycles views through a holder kept in each view's tag. It passes the poster URL
 * to the caller's ImageLoader with options built once per adapter. setItems replaces the list,
 * treating null as empty, and triggers a redraw.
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

public class VodPosterAdapter extends BaseAdapter {
    private Context context;
    private List<VodDataInfo> items ;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Built in a field initializer, so it exists before the constructor body runs. The stub,
     * empty-URI and failure images are all default_film_img, and loaded images are cached in
     * memory and on disc.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_film_img)
            .showImageForEmptyUri(R.drawable.default_film_img)
            .showImageOnFail(R.drawable.default_film_img)
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
    /**
     * Holds only the holder of the card bound last; getView reassigns it before every use.
     */
    private PosterViewHolder holder;

    public VodPosterAdapter(Context context, ArrayList<VodDataInfo> dataList, ImageLoader imageLoader) {
        this.context = context;
        // The constructor stores dataList as given; only setItems maps null to an empty list.
        this.items = dataList;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void assignItems(ArrayList<VodDataInfo> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }
    /**
     * assignItems keeps the passed list by reference, so later changes to it show up at the next
     * redraw.
     */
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
        // Only a new view is inflated and searched; a recycled one brings its holder back from the
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.mv_type_details_item, null);
            holder = new PosterViewHolder();
            holder.poster = (ImageView) view.findViewById(R.id.video_poster);
            holder.state = (TextView) view.findViewById(R.id.video_state);
            holder.score = (TextView) view.findViewById(R.id.video_item_Score);
            holder.name = (TextView)view.findViewById(R.id.video_name);
            holder.vipLabel = (TextView)view.findViewById(R.id.video_vip_label);
            view.setTag(holder);
        } else {
            holder = (PosterViewHolder) view.getTag();
        }
        VodDataInfo item = items.get(position);

        imageLoader.displayImage(item.getPic(), holder.poster, displayOptions);
        holder.name.setText(item.getTitle());

        // A null or empty state hides the label. Both branches set the visibility so a recycled
        // card does not keep the previous item's state.
        String state = item.getState();
        if (state != null && !state.isEmpty()) {
            holder.state.setText(state);
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.GONE);
        }

        // Score follows the same rule as state: for example, "8.5" is shown as is, while null or
        // "" hides the badge, even on a recycled card that showed one before.
        String score = item.getScore();
        if (score != null && !score.isEmpty()) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(score);
        } else {
            holder.score.setVisibility(View.GONE);
        }

        // The null check lets layouts without video_vip_label bind. The label depends only on
        // ParamFactory.isVip, not on the item.
        if (holder.vipLabel != null) {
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

    class PosterViewHolder {
        private ImageView poster;
        private TextView score;
        private TextView name;
        private TextView state;
        private TextView vipLabel;
    }
}
