/*
 * Lists the titles of VodUrlList entries as text rows, choosing between two row layouts by the
 * layoutMode given at construction. setUrls swaps the list and redraws. The urls field is public,
 * so other code can also read or replace it directly.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.domain.VodUrlList;

import java.util.List;

import top.qukan.dian.R;

public class VodUrlAdapter extends BaseAdapter {

    private Context context ;
    public List<VodUrlList> urls;
    private LayoutInflater inflater;
    private int layoutMode = 0;

    public VodUrlAdapter(Context context, List<VodUrlList> urls, int layoutMode) {
        this.context = context;
        this.urls = urls;
        this.layoutMode = layoutMode;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setUrls(List<VodUrlList> data) {
        // The new list is held by reference; notifyDataSetChanged makes the list query getCount
        // and getView again.
        this.urls = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView, so rows share no state.
        View view;
        // Mode 0 uses mv_details_key_list_item, and every other value, not only 1, uses
        // mv_details_key_list_items. Both layouts need an lv_text view, because the same lookup
        // follows either way.
        if (layoutMode == 0){
            view = inflater.inflate(R.layout.mv_details_key_list_item, null);
        }else{
            view = inflater.inflate(R.layout.mv_details_key_list_items, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.lv_text);
        textView.setText(urls.get(position).getTitle());
        return view;
    }


}
