/*
 * Reads video-player options, mostly booleans kept in the app's default SharedPreferences under
 * keys taken from string resources. The player type instead comes from a stored LIVE flag or a
 * static field on the video activity. The constructor binds the preferences store that every
 * getter reads.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrano.tvlauncher.utils.ParamFactory;
import com.cyrano.tvlauncher.vod.VideoPlayerActivity;

import top.qukan.dian.R;

public class PlayerSettings {
    private Context context;
    private SharedPreferences preferences;

    /**
     * Keeping the application context avoids holding on to whatever Activity was passed in.
     */
    public PlayerSettings(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Returns the empty string when the pixel-format key was never saved.
     */
    public String getPixelFormat() {
        String key = context.getString(R.string.pref_key_pixel_format);
        return preferences.getString(key, "");
    }

    public int getPlayerType() {
        //根据Flag 获得播放内核
        int player = ParamFactory.getInt(context, "LIVE", 0);
        // A stored LIVE flag of 1 overrides the activity's choice and selects type 2.
        if (player == 1) {
            return 2;
        } else {
            // Otherwise the static playerType is read at call time: 1, 2 and 4 pass through, and
            // any other value, such as 0 or 5, falls back to 3.
            player = VideoPlayerActivity.playerType;
            if (player == 1) {
                return 1;
            } else if (player == 2) {
                return 2;
            } else if (player == 4) {
                return 4;
            } else
                return 3;
        }
    }

    /**
     * Each boolean getter below resolves its key from a resource on every call and reports false
     * when that key is absent.
     */
    public boolean isMediaCodecHandleResolutionChangeEnabled() {
        String key = context.getString(R.string.pref_key_media_codec_handle_resolution_change);
        return preferences.getBoolean(key, false);
    }

    public boolean isSurfaceViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isBackgroundPlayEnabled() {
        String key = context.getString(R.string.pref_key_enable_background_play);
        return preferences.getBoolean(key, false);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaDataSourceEnabled() {
        String key = context.getString(R.string.pref_key_using_mediadatasource);
        return preferences.getBoolean(key, false);
    }

    public boolean isOpenSlEsEnabled() {
        String key = context.getString(R.string.pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecAutoRotateEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    public boolean isNoViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isTextureViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }
}
