/*
 * Lets the user pick colors for three parts of the theme (player background, member background and
 * seekbar) from a fixed palette, saving each choice as an int in the "theme_pref"
 * SharedPreferences file and showing it on a matching preview view. onCreate binds the views,
 * paints the previews from the saved values, then builds two scrollable rows of focusable swatches
 * for each part and wires the reset buttons. The static getters let other screens read the same
 * keys with the same defaults used by refreshPreview, so the keys and defaults must stay in step
 * across both places.
 */
package com.cyrano.tvlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import top.qukan.dian.R;

/**
 * 主题设置页
 * 支持动态加载色盘 + HorizontalScrollView 焦点滚动
 */
public class ThemeSettingActivity extends BaseActivity {

    // 可选颜色列表
    private static final int[] COLOR_PALETTE = {
        0xFF000000, 0xFF0A0A0A, 0xFF111111, 0xFF1A1A1A, 0xFF222222, 0xFF2C2C2C,
        0xFF333333, 0xFF3D3D3D, 0xFF444444, 0xFF555555, 0xFF0A1628, 0xFF0D1B2A,
        0xFF0F2744, 0xFF16213E, 0xFF1A1A2E, 0xFF1B262C, 0xFF1E1E2E, 0xFF0D0D2B,
        0xFF0A0A3A, 0xFF12122A, 0xFF0A1A0A, 0xFF0D2010, 0xFF102818, 0xFF143020,
        0xFF0A2010, 0xFF0F3020, 0xFF182818, 0xFF1A301A, 0xFF102010, 0xFF0A1810,
        0xFF1A0A0A, 0xFF2A1010, 0xFF3A1010, 0xFF2A0A0A, 0xFF200A0A, 0xFF180A12,
        0xFF200A18, 0xFF280A0A, 0xFF1E0808, 0xFF160606, 0xFFFF1744, 0xFFFF2244,
        0xFFFF4444, 0xFFFF6B00, 0xFFFF8800, 0xFFFFAA00, 0xFFFFCC00, 0xFFFFDD00,
        0xFFFFEE00, 0xFFFFFF00, 0xFF00FF44, 0xFF00CC44, 0xFF00AA44, 0xFF00FF88,
        0xFF00FFCC, 0xFF00FFFF, 0xFF00CCFF, 0xFF00EEBB, 0xFF44FF88, 0xFF11CC77,
        0xFF0088FF, 0xFF0044FF, 0xFF0022FF, 0xFF4488FF, 0xFF6644FF, 0xFF8844FF,
        0xFFAA44FF, 0xFFCC44FF, 0xFFFF44FF, 0xFFFF44AA, 0xFFFF4488, 0xFFFF6699,
        0xFFFF88AA, 0xFFFFAACC, 0xFFFFCCDD, 0xFFFF80FF, 0xFFCC88FF, 0xFFAABBFF,
        0xFFCCDDFF, 0xFFFFFFFF,
    };

    /**
     * Opened in onCreate before any swatch or reset listener can run; every listener writes
     * through it.
     */
    private SharedPreferences prefs;

    private View playerBgView;
    private View memberBgView;
    private View seekbarPreviewView;
    private LinearLayout playerColorRow;
    private LinearLayout memberColorRow;
    private LinearLayout seekbarColorRow;

    /**
     * The base-class setup hooks do nothing here; all setup is done directly in onCreate.
     */
    @Override protected void initExtra() {}
    @Override protected void initViews() {}
    @Override protected void initData() {}
    @Override protected void initListeners() {}

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 44dp at density 1.5 gives
     * 66.5, which becomes 66, and 3dp gives 5.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_theme_setting);
        // Must be assigned before refreshPreview and before any listener runs, since all of them
        // read or write prefs.
        prefs = getSharedPreferences("theme_pref", MODE_PRIVATE);

        playerBgView = findViewById(R.id.preview_player_bg);
        memberBgView = findViewById(R.id.preview_member_bg);
        seekbarPreviewView = findViewById(R.id.preview_seekbar);
        playerColorRow = (LinearLayout) findViewById(R.id.color_row_player);
        memberColorRow = (LinearLayout) findViewById(R.id.color_row_member);
        seekbarColorRow = (LinearLayout) findViewById(R.id.color_row_seekbar);

        // Paints the previews from saved values, or from the defaults when nothing is saved,
        // before the swatch rows exist.
        refreshPreview();

        // Each row gets its own preference key and preview view, so a swatch click changes only
        // that part's color.
        buildColorRow(playerColorRow, "player_bg_color", playerBgView, null);
        buildColorRow(memberColorRow, "member_bg_color", memberBgView, null);
        buildColorRow(seekbarColorRow, "seekbar_color", seekbarPreviewView, null);

        // Removing the key makes getInt fall back to its default, so refreshPreview shows the
        // default color again; it repaints all three previews, not just this one.
        findViewById(R.id.btn_reset_player).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                prefs.edit().remove("player_bg_color").apply();
                refreshPreview();
            }
        });
        findViewById(R.id.btn_reset_member).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                prefs.edit().remove("member_bg_color").apply();
                refreshPreview();
            }
        });
        findViewById(R.id.btn_reset_seekbar).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                prefs.edit().remove("seekbar_color").apply();
                refreshPreview();
            }
        });
    }

    /**
     * 动态构建色盘，使用 HorizontalScrollView 包裹以支持焦点滚动
     * 隐藏滚动条，色块获焦时显示白色粗边框
     */
    private void buildColorRow(final LinearLayout container, final String prefKey, final View targetView, final SeekBar seekBar) {
        // Clears earlier children so a repeat call does not stack extra swatch rows.
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The palette is split into two rows; with its 80 entries, row 0 holds indexes 0 to 39 and
        // row 1 holds 40 to 79.
        int halfSize = COLOR_PALETTE.length / 2;
        for (int row = 0; row < 2; row++) {
            HorizontalScrollView hsv = new HorizontalScrollView(this);
            // 默认隐藏滚动条
            hsv.setScrollbarFadingEnabled(true);
            hsv.setHorizontalScrollBarEnabled(false);
            hsv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            hsv.setClipChildren(true);
            hsv.setClipToPadding(true);
            LinearLayout.LayoutParams hsvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hsvParams.bottomMargin = dpToPx(10);
            hsv.setLayoutParams(hsvParams);

            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            rowLayout.setClipChildren(true);
            rowLayout.setClipToPadding(true);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayout.setLayoutParams(rowParams);

            int start = row * halfSize;
            // The second row runs to the end of the array, so with an odd length it would get the
            // one extra color.
            int end = (row == 0) ? halfSize : COLOR_PALETTE.length;

            for (int i = start; i < end; i++) {
                final int color = COLOR_PALETTE[i];
                View swatchView = new View(this);
                // Each swatch is a 44dp square with an 8dp gap to its right, so each 40-swatch row
                // is wider than most screens and relies on the HorizontalScrollView to scroll as
                // focus moves.
                int swatchSize = dpToPx(44);
                LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(swatchSize, swatchSize);
                swatchParams.rightMargin = dpToPx(8);
                swatchView.setLayoutParams(swatchParams);
                // 使用软件渲染层
                swatchView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setCornerRadius(dpToPx(8));
                bg.setColor(color);
                // The 1px half-transparent white border is the unfocused look, and the focus
                // listener restores it when focus leaves.
                bg.setStroke(dpToPx(1), 0x55FFFFFF);
                swatchView.setBackground(bg);
                swatchView.setFocusable(true);
                swatchView.setClickable(true);

                // A click saves the color and paints the target view directly, without a full
                // refreshPreview.
                swatchView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        prefs.edit().putInt(prefKey, color).apply();
                        targetView.setBackgroundColor(color);
                        // 如果有SeekBar，同步更新进度条颜色
                        if (seekBar != null) {
                            applySeekBarColor(seekBar, color);
                        }
                    }
                });
                swatchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override public void onFocusChange(View v, boolean hasFocus) {
                        // The background is always the GradientDrawable set above. It is changed
                        // in place, so the width and color for the unfocused state must match the
                        // initial stroke.
                        GradientDrawable d = (GradientDrawable) v.getBackground();
                        // A focused swatch gets a 3dp solid white border, e.g. 5px at density 1.5;
                        // the unfocused values here restore the 1dp, 0x55FFFFFF border from
                        // creation.
                        d.setStroke(dpToPx(hasFocus ? 3 : 1), hasFocus ? 0xFFFFFFFF : 0x55FFFFFF);
                        v.invalidate();
                        // The row is also redrawn so the wider border shows cleanly next to
                        // neighbouring swatches.
                        rowLayout.invalidate();
                    }
                });

                rowLayout.addView(swatchView);
            }

            // Each HorizontalScrollView holds exactly one child, the row layout, and the container
            // stacks the two scroll views vertically.
            hsv.addView(rowLayout);
            container.addView(hsv);
        }
    }

    /**
     * 将颜色应用到SeekBar的进度条和滑块
     */
    private void applySeekBarColor(SeekBar seekBar, int color) {
        // A null seekBar leaves the color unapplied, so the method can be called without checking.
        if (seekBar == null) return;
        // 修改进度条层颜色
        try {
            // Any failure in this block, such as a progress drawable that is not a LayerDrawable
            // or a missing thumb, is caught below and the tint is skipped.
            LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
            if (progressDrawable != null) {
                // 查找 progress 层
                Drawable progressLayer = progressDrawable.findDrawableByLayerId(android.R.id.progress);
                if (progressLayer != null) {
                    // SRC_IN keeps the layer's shape and alpha and replaces its color, so only the
                    // filled progress part changes, not the background track.
                    progressLayer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
            // 滑块颜色
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            // 忽略
        }
    }

    /**
     * The fallback values here are the same as in the static getters, so the preview matches what
     * other screens read when a key is unset.
     */
    private void refreshPreview() {
        int playerColor = prefs.getInt("player_bg_color", 0xFF0D0D0D);
        int memberColor = prefs.getInt("member_bg_color", 0xFF111111);
        int seekbarColor = prefs.getInt("seekbar_color", 0xFFFF2244);
        playerBgView.setBackgroundColor(playerColor);
        memberBgView.setBackgroundColor(memberColor);
        seekbarPreviewView.setBackgroundColor(seekbarColor);
    }

    /**
     * Reads the same private preference file as this screen, so a color saved here is returned on
     * the next call.
     */
    public static int getPlayerBgColor(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("theme_pref", MODE_PRIVATE);
        return p.getInt("player_bg_color", 0xFF0D0D0D);
    }

    public static int getMemberBgColor(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("theme_pref", MODE_PRIVATE);
        return p.getInt("member_bg_color", 0xFF111111);
    }

    public static int getSeekbarColor(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("theme_pref", MODE_PRIVATE);
        return p.getInt("seekbar_color", 0xFFFF2244);
    }

    /**
     * No row on this screen writes "topic_bg_color", so this returns whatever other code stored
     * under that key, or the default.
     */
    public static int getTopicBgColor(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("theme_pref", MODE_PRIVATE);
        return p.getInt("topic_bg_color", 0xFF1A1A2E);
    }
}
