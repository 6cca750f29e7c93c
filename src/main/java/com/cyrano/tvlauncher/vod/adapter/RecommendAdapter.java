/*
 * Binds a list of VodDataInfo items to recommendation cards that show a poster and a title. The
 * constructor builds one set of image-loading options that every card shares. getView reuses
 * recycled card views through a holder stored in each view's tag. It hands the poster URL to the
 * caller-supplied ImageLoader, which loads the image asynchronously and caches it in memory and on
 * disc.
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
import com.cyrano.tvlauncher.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

import top.qukan.dian.R;

public class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<VodDataInfo> items ;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Points only at the holder of the card bound most recently; each getView overwrites it before
     * use, so it carries nothing between calls.
     */
    private RecommendViewHolder holder;

    public RecommendAdapter(Context context, ArrayList<VodDataInfo> dataList, ImageLoader imageLoader) {
        this.context = context;
        this.items = dataList;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The default film image is shown while loading, for an empty URL and on failure.
        // resetViewBeforeLoading clears a recycled poster so it does not briefly show the previous
        // item's image. EXACTLY decodes to the target view's size, and RGB_565 uses two bytes per
        // pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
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
        // Only a new view is inflated and searched with findViewById; a recycled one already
        // carries its holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.mv_video_details_recommend_item, null);
            holder = new RecommendViewHolder();
            holder.poster = (ImageView) view.findViewById(R.id.details_recommend_poster);
            holder.name = (TextView)view.findViewById(R.id.details_recommend_name);
            holder.score = (TextView) view.findViewById(R.id.details_recommend_score);
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }
        VodDataInfo item = items.get(position);

        // Runs on every bind, including for reused views, so the loader retargets the same
        // ImageView to the new item's URL.
        imageLoader.displayImage(item.getPic(), holder.poster, displayOptions);
        holder.name.setText(item.getTitle());
        // These cards show no score.
        holder.score.setVisibility(View.GONE);

        return view;
    }

    class RecommendViewHolder {
        private ImageView poster;
        private TextView score;
        private TextView name;
    }
}
