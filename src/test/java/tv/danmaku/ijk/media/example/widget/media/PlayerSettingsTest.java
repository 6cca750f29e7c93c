/*
 * Checks that PlayerSettings reads its options from the default shared preferences under the
 * pref.* keys. It also checks how the player type is worked out from
 * VideoPlayerActivity.playerType and the LIVE value in the initData preferences. The same instance
 * sees values committed after it was built, so the settings are read on each getter call.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyrano.tvlauncher.vod.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreReadUnderTheirKeys() {
        PlayerSettings settings = new PlayerSettings(context);
        // Preferences that were never set give an empty pixel format and false flags.
        assertEquals("", settings.getPixelFormat());
        assertFalse(settings.isSurfaceViewEnabled());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref.pixel_format", "fcc-rv32")
                .putBoolean("pref.enable_surface_view", true)
                .putBoolean("pref.using_opensl_es", true)
                .commit();
        assertEquals("fcc-rv32", settings.getPixelFormat());
        assertTrue(settings.isSurfaceViewEnabled());
        assertTrue(settings.isOpenSlEsEnabled());
        assertFalse(settings.isTextureViewEnabled());
    }

    @Test
    public void playerTypeRules() {
        PlayerSettings settings = new PlayerSettings(context);
        // Each pair is a playerType and the expected result: 1, 2 and 4 pass through, while 0 and
        // 3 both give 3.
        int[][] cases = {{1, 1}, {2, 2}, {4, 4}, {0, 3}, {3, 3}};
        for (int[] c : cases) {
            VideoPlayerActivity.playerType = c[0];
            assertEquals(c[1], settings.getPlayerType());
        }
        // With LIVE set to 1 in initData, a playerType of 4 is expected to give 2 instead.
        context.getSharedPreferences("initData", Context.MODE_PRIVATE).edit().putInt("LIVE", 1).commit();
        VideoPlayerActivity.playerType = 4;
        assertEquals(2, settings.getPlayerType());
    }
}
