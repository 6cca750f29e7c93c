/*
 * Backs one level of the player's text menu, showing each item as a white text row. When focus
 * display is on, the row whose index matches the selection the player keeps for this adapter's
 * menu type gets the focus color. Those selections are static fields of the player read at bind
 * time, so the highlight changes only when rows are rebound. Rows are recycled through a holder
 * stored in the view tag.
 */
package com.cyrano.tvlauncher.tvlive.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrano.tvlauncher.tvlive.TVLivePlayer;

import java.util.List;

import top.qukan.dian.R;

/**
 * Items are cast to String in getView, so each item must be a String or binding its row throws
 * ClassCastException.
 */
public class TextMenuAdapter<T> extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<T> items = null;
    /**
     * Chooses which stored selection of the player to compare against: 0 to 3 map to the first
     * through fourth menu, and any other value leaves the active index at 0.
     */
    private int menuType = 0;
    private boolean showFocus = false;

    public TextMenuAdapter(Context context, List<T> items, int menuType, Boolean showFocus) {
        this.context = context;
        this.items = items;
        this.menuType = menuType;
        this.showFocus = showFocus;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mv_controler_menu_item, null);
            holder = new MenuViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_menu_item);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.nameView.setText((String) this.items.get(position));
        // Reset to white on every bind so a recycled row that was focused loses the focus color
        // when showFocus is off.
        holder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
        if (this.showFocus) {
            // the player keeps the selected index of each menu type
            int activeItem = 0;
            // Example: with menuType 1 and the player's second-menu selection at 2, only the row
            // at position 2 gets the focus color.
            switch (this.menuType) {
                case 0:
                    activeItem = TVLivePlayer.firstMenuSelection;
                    break;
                case 1:
                    activeItem = TVLivePlayer.secondMenuSelection;
                    break;
                case 2:
                    activeItem = TVLivePlayer.thirdMenuSelection;
                    break;
                case 3:
                    activeItem = TVLivePlayer.fourthMenuSelection;
                    break;
            }
            if (activeItem == position) {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.text_focus));
            } else {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }
}
