/*
 * Checks ThemeSettingActivity's swatch grids and reset. Picking a swatch stores the colour in
 * theme_pref, repaints its preview and becomes what the static getters return. Reset removes only
 * the player key, so the defaults come back for that colour alone.
 */
package com.cyrano.tvlauncher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import top.qukan.dian.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingActivityTest {

    private static int color(View view) {
        // Previews are painted with plain ColorDrawable backgrounds; any other drawable would make
        // the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void swatchStoresColourAndResetRestoresDefault() {
        ThemeSettingActivity theme = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) theme.findViewById(R.id.color_row_player);
        // The player row holds two swatch rows, each with 40 swatches.
        assertEquals(2, rows.getChildCount());
        ViewGroup second = (ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        assertEquals(40, second.getChildCount());
        assertEquals(40, ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildCount());
        // The default player background before any pick.
        assertEquals(0xFF0D0D0D, color(theme.findViewById(R.id.preview_player_bg)));

        // Swatch 5 of the second row is 0xFFFFAA00.
        second.getChildAt(5).performClick();
        assertEquals(0xFFFFAA00, color(theme.findViewById(R.id.preview_player_bg)));
        assertEquals(0xFFFFAA00, ThemeSettingActivity.getPlayerBgColor(theme));

        ViewGroup seekbarRows = (ViewGroup) theme.findViewById(R.id.color_row_seekbar);
        ((ViewGroup) ((ViewGroup) seekbarRows.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0xFF000000, ThemeSettingActivity.getSeekbarColor(theme));
        assertEquals(0xFF000000, color(theme.findViewById(R.id.preview_seekbar)));

        // Resetting the player removes only its key. The seekbar pick stays black, and the
        // untouched member and topic colours keep their defaults, 0xFF111111 and 0xFF1A1A2E.
        theme.findViewById(R.id.btn_reset_player).performClick();
        assertFalse(theme.getSharedPreferences("theme_pref", Context.MODE_PRIVATE).contains("player_bg_color"));
        assertEquals(0xFF0D0D0D, color(theme.findViewById(R.id.preview_player_bg)));
        assertEquals(0xFF0D0D0D, ThemeSettingActivity.getPlayerBgColor(theme));
        assertEquals(0xFF000000, ThemeSettingActivity.getSeekbarColor(theme));
        assertEquals(0xFF111111, ThemeSettingActivity.getMemberBgColor(theme));
        assertEquals(0xFF1A1A2E, ThemeSettingActivity.getTopicBgColor(theme));
    }
}
