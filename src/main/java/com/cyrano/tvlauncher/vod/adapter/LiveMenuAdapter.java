/*
 * Builds the rows of the live player's menu lists, showing each item as a VideoInfo title when
 * mode is 0 and as a plain string otherwise. Each row is inflated from a plain or a sidebar
 * layout. On every call getView first resets the row's colours, sizes, background, number and
 * playing bars, then reapplies them from the adapter's flags and the static selection indexes on
 * LivePlayerActivity. This way a recycled row never keeps another row's styling. MenuViewHolder
 * caches each row's child views and records which layout the row came from.
 */
package com.cyrano.tvlauncher.vod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrano.tvlauncher.vod.LivePlayerActivity;
import com.cyrano.tvlauncher.vod.domain.VideoInfo;

import java.util.List;

import top.qukan.dian.R;

public class LiveMenuAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final LayoutInflater inflater;
    private final int mode;
    private boolean highlightPlaying = false;
    private boolean sidebarLeft = false;
    private boolean sidebarRight = false;

    /**
     * Uses the one flag for all three settings, so passing true turns on both left and right
     * sidebar styling at once; a null Boolean throws a NullPointerException on unboxing.
     */
    public LiveMenuAdapter(Context context, List<T> items, int mode, Boolean highlightPlaying) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.highlightPlaying = highlightPlaying;
        this.sidebarLeft = highlightPlaying;
        this.sidebarRight = highlightPlaying;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets the highlight and both sidebar flags independently; any null Boolean throws a
     * NullPointerException on unboxing.
     */
    public LiveMenuAdapter(Context context, List<T> items, int mode, Boolean highlightPlaying, Boolean sidebarLeft, Boolean sidebarRight) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.highlightPlaying = highlightPlaying;
        this.sidebarLeft = sidebarLeft;
        this.sidebarRight = sidebarRight;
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
        // The id is the row position itself, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Either sidebar flag selects the sidebar layout, and the holder's sidebar field is
        // compared against this value when a view is recycled.
        boolean useSidePanel = sidebarLeft || sidebarRight;
        View itemView;
        MenuViewHolder holder;
        if (convertView == null) {
            itemView = inflater.inflate(
                    useSidePanel ? R.layout.mv_controler_menu_item_sidebar : R.layout.mv_controler_menu_item,
                    null
            );
            holder = new MenuViewHolder();
        } else {
            holder = (MenuViewHolder) convertView.getTag();
            // A recycled view is only reused when it was inflated with the same layout
            if (holder.sidebar == useSidePanel) {
                itemView = convertView;
            } else {
                itemView = inflater.inflate(
                        useSidePanel ? R.layout.mv_controler_menu_item_sidebar : R.layout.mv_controler_menu_item,
                        null
                );
                holder = new MenuViewHolder();
            }
        }

        // Only newly inflated views need their children looked up; a reused view already carries a
        // filled holder as its tag.
        if (itemView != convertView) {
            holder.titleView = (TextView) itemView.findViewById(R.id.tv_menu_item);
            // findViewById gives null when the inflated layout lacks the id, which is why
            // numberView and the indicator are null-checked below.
            holder.numberView = (TextView) itemView.findViewById(R.id.tv_menu_no);
            holder.playingIndicator = (LinearLayout) itemView.findViewById(R.id.ll_playing_indicator);
            holder.barFirst = itemView.findViewById(R.id.v_playing_bar_1);
            holder.barSecond = itemView.findViewById(R.id.v_playing_bar_2);
            holder.barThird = itemView.findViewById(R.id.v_playing_bar_3);
            holder.sidebar = useSidePanel;
            itemView.setTag(holder);
        }

        // The cast follows mode, so a list whose element type does not match (for example Strings
        // with mode 0) throws ClassCastException here.
        String text = this.mode == 0
                ? ((VideoInfo) this.items.get(pos)).title
                : (String) this.items.get(pos);
        if (text == null) {
            text = "";
        }

        if (sidebarLeft) {
            // With a width of 4, eight ASCII characters fit (8 × 0.5 = 4.0), or four characters
            // above code 127.
            text = truncateText(text, 4.0D);
        }

        // The colour is set before the reset block so the reset leaves a base colour that the
        // highlight branches below can override.
        if (sidebarRight) {
            holder.titleView.setTextColor(this.context.getResources().getColorStateList(R.drawable.live_sidebar_right_item_text_selector));
        } else {
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
        }

        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.sm_36));
        holder.titleView.getPaint().setFakeBoldText(false);
        holder.titleView.setSelected(false);
        itemView.setBackgroundResource(android.R.color.transparent);
        // Stopping the bars here matters for recycled rows, which may still be animating from a
        // previously active channel.
        hideIndicator(holder);
        if (holder.numberView != null) {
            holder.numberView.setVisibility(View.GONE);
        }

        // Right-sidebar rows show a 1-based number, so position 0 displays "1", in a fixed colour
        // with a transparent background.
        if (sidebarRight) {
            if (holder.numberView != null) {
                holder.numberView.setVisibility(View.VISIBLE);
                holder.numberView.setText(String.valueOf(pos + 1));
                holder.numberView.setBackgroundColor(0);
                holder.numberView.setTextColor(Color.parseColor("#D7E4F5"));
                holder.numberView.getPaint().setFakeBoldText(false);
            }
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.sm_30));
        } else if (sidebarLeft) {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.sm_36));
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams layoutParams = holder.titleView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.sm_2);
                holder.titleView.setLayoutParams(marginLayoutParams);
            }
            int padding = this.context.getResources().getDimensionPixelSize(R.dimen.sm_4);
            holder.titleView.setPadding(padding, holder.titleView.getPaddingTop(), padding, holder.titleView.getPaddingBottom());
        }

        holder.titleView.setText(text);
        // Focus styling depends on the parent AdapterView's selected position, so rows in any
        // other kind of parent are never styled as focused.
        boolean selected = parent instanceof AdapterView
                && ((AdapterView<?>) parent).getSelectedItemPosition() == pos;
        if (highlightPlaying) {
            // A mode outside 0–5 keeps playingIndex at 0, so the first row gets the playing colour.
            int playingIndex = 0;
            // For example, mode 1 with selectedSourceIndex 2 colours the third row.
            switch (this.mode) {
                case 0:
                    playingIndex = LivePlayerActivity.selectedChannelIndex;
                    break;
                case 1:
                    playingIndex = LivePlayerActivity.selectedSourceIndex;
                    break;
                case 2:
                    playingIndex = LivePlayerActivity.selectedScaleIndex;
                    break;
                case 3:
                    playingIndex = LivePlayerActivity.selectedDecoderIndex;
                    break;
                case 4:
                    playingIndex = LivePlayerActivity.selectedPreferenceIndex;
                    break;
                case 5:
                    playingIndex = LivePlayerActivity.selectedChangeModeIndex;
                    break;
            }

            if (playingIndex == pos) {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.text_focus));
            }
        }

        // The focus background is applied after the active one, so a row that is both the current
        // category and focused shows the focus background.
        if (sidebarLeft) {
            if (LivePlayerActivity.selectedCategoryIndex == pos) {
                itemView.setBackgroundResource(R.drawable.live_sidebar_left_active_bg);
            }

            if (selected) {
                itemView.setBackgroundResource(R.drawable.live_sidebar_left_focus_bg);
                holder.titleView.setSelected(true);
            }
        }

        if (sidebarRight) {
            // The right sidebar always compares against the channel index, whatever mode this
            // adapter was built with.
            int activePos = LivePlayerActivity.selectedChannelIndex;
            if (activePos == pos) {
                itemView.setBackgroundResource(R.drawable.live_sidebar_right_active_bg);
                holder.titleView.setTextColor(Color.parseColor("#4EA7FF"));
                showIndicator(holder);
                if (holder.numberView != null) {
                    holder.numberView.setTextColor(Color.parseColor("#EAF3FF"));
                }
            }

            // A focused row gets the focus background and one of two fixed text colours, depending
            // on whether it is also the active channel; the indicator stays visible for the active
            // one.
            if (selected) {
                itemView.setBackgroundResource(R.drawable.live_sidebar_right_focus_bg);
                if (activePos == pos) {
                    holder.titleView.setTextColor(Color.parseColor("#6EC1FF"));
                    showIndicator(holder);
                    if (holder.numberView != null) {
                        holder.numberView.setTextColor(Color.parseColor("#EAF3FF"));
                    }
                } else {
                    holder.titleView.setTextColor(Color.parseColor("#F3F8FF"));
                    if (holder.numberView != null) {
                        holder.numberView.setTextColor(Color.parseColor("#F3F8FF"));
                    }
                }
                holder.titleView.setSelected(true);
            }
        }

        return itemView;
    }

    /**
     * Hides the bars and clears their animations so hidden rows do not keep animating.
     */
    private void hideIndicator(MenuViewHolder holder) {
        if (holder.playingIndicator != null) {
            holder.playingIndicator.setVisibility(View.GONE);
            stopBar(holder.barFirst);
            stopBar(holder.barSecond);
            stopBar(holder.barThird);
        }
    }

    /**
     * The three bars start 0, 120 and 240 ms apart, so they bounce out of step.
     */
    private void showIndicator(MenuViewHolder holder) {
        if (holder.playingIndicator != null) {
            holder.playingIndicator.setVisibility(View.VISIBLE);
            startBarAnimation(holder.barFirst, 0L);
            startBarAnimation(holder.barSecond, 120L);
            startBarAnimation(holder.barThird, 240L);
        }
    }

    // Vertical bounce of one "now playing" bar, staggered by the given offset
    private void startBarAnimation(View bar, long delay) {
        // Skipping bars that already have an animation stops repeated getView calls on the active
        // row from restarting the bounce.
        if (bar != null && bar.getAnimation() == null) {
            // Scales height only, from 35% to full, pivoting at the bottom centre so each bar
            // grows upward.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.35F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
            scaleAnimation.setDuration(420L);
            scaleAnimation.setStartOffset(delay);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            // Infinite reverse repeats make each 420 ms step run up then down continuously until
            // stopBar clears it.
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            bar.startAnimation(scaleAnimation);
        }
    }

    private void stopBar(View bar) {
        if (bar != null) {
            bar.clearAnimation();
        }
    }

    // Cuts the text to the given width, counting ASCII characters as half width
    private String truncateText(String text, double maxWidth) {
        if (text != null && !text.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            double width = 0.0D;

            for (int i = 0; i < text.length(); ++i) {
                char ch = text.charAt(i);
                // Characters above code 127 count as full width and all others as half width; the
                // character that would pass the limit is dropped along with the rest.
                width += ch > 127 ? 1.0D : 0.5D;
                if (width > maxWidth) {
                    break;
                }

                sb.append(ch);
            }

            // If even the first character exceeds maxWidth, nothing is appended and the full uncut
            // text is returned.
            return sb.length() != 0 ? sb.toString() : text;
        } else {
            return "";
        }
    }
}
