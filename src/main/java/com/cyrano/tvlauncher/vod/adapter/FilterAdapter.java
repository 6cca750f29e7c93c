/*
 * Supplies the rows of a filter list from a list of label strings, marking at most one row as
 * selected with a check image and a highlighted background. Callers give the labels at
 * construction and move the mark with setSelectedIndex, which triggers a redraw.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import top.qukan.dian.R;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;
    // The selected row; -1 is none. Set through setSelectedIndex().
    private int selectedIndex = -1;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
     */
    public FilterAdapter(Context context, List<String> labels) {
        this.context = context;
        if (labels != null) {
            this.labels = labels;
        } else {
            this.labels = new ArrayList<String>();
        }
    }

    /**
     * Any int is accepted, and a value outside 0 to getCount()-1, such as -1, leaves every row
     * unmarked. notifyDataSetChanged makes the list call getView again so the mark moves.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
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

        // A fresh row is inflated on every call and convertView is not reused, so the selection
        // styling from an earlier position never carries over to another row.
        View view = LayoutInflater.from(context).inflate(R.layout.mv_type_details_filter_item, null);
        TextView filterName = (TextView)view.findViewById(R.id.filter_name);
        ImageView filterImg = (ImageView)view.findViewById(R.id.filter_gou);
        if (selectedIndex == position) {
            filterImg.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.filter_sleted);
        }
        filterName.setText(labels.get(position));

        return view;
    }

}
