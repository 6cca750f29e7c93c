/*
 * Fills a grid with one text cell per string in the given list, using the inflater fetched from
 * the context at construction.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import top.qukan.dian.R;

public class KeyGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;
    private LayoutInflater inflater;

    public KeyGridAdapter(Context context, List<String> labels) {
        this.context = context;
        // The list is held by reference, so changes the caller makes to it appear when the grid
        // next redraws.
        this.labels = labels;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new cell and ignores convertView, so no state carries between
        // positions.
        View view = inflater.inflate(R.layout.mv_details_key_grid_item, null);
        TextView textView = (TextView) view.findViewById(R.id.gv_text);
        textView.setText(labels.get(position));
        return view;
    }
}
