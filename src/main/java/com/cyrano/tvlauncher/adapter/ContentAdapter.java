/*
 * Binds the album list to grid cells: each cell's title comes from its album, and its poster is
 * fetched through the Universal Image Loader instance passed in. Cells are reused through
 * convertView, so getView rewrites both views on every call.
 */
package com.cyrano.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.db.Album;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import top.qukan.dian.R;

/**
 * Grid of a user's albums: poster and title. editMode is kept for the screens that delete rows;
 * the list screen passes false.
 */
public class ContentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied; changes the caller makes to the list show after
     * notifyDataSetChanged.
     */
    private final List<Album> albums;
    private final ImageLoader imageLoader;

    public ContentAdapter(Context context, List<Album> albums, ImageLoader imageLoader, boolean editMode) {
        this.context = context;
        this.albums = albums;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_content, parent, false);
        // Assumes position is within the list; the grid asks only for 0 to getCount() - 1.
        Album album = albums.get(position);
        ((TextView) view.findViewById(R.id.tv_content_title)).setText(album.getAlbumTitle());
        imageLoader.displayImage(album.getAlbumPic(), (ImageView) view.findViewById(R.id.iv_content_poster));
        return view;
    }
}
