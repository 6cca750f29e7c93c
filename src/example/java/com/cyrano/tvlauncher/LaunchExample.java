/*
 * Runs the launcher's home screen inside a JVM test. configure stores the encrypted settings and
 * the activity is created. waitFor then advances the main looper until the server's replies have
 * filled the cards, the panel and the background, and the results are printed and drawn into a
 * PNG. The server is stopped in finally, whatever throws.
 */
package com.cyrano.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.ApiServer;
import top.qukan.dian.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server on a free loopback port, the settings that the host stores for
 * the app, and the launcher activity under Robolectric on a TV-sized screen. It prints what the
 * home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
    /** The account service's key for submission method 1, as the app's kd setting holds it. */
    public static final String ACCOUNT_KEY = "account-key";

    /** Points the app at the server: each setting encrypted with Constant.d, as the app reads it. */
    public static void configure(Context context, ApiServer server) {
        // Api_url and Constant.s both get the server's url. ACCOUNT_KEY is also given to the
        // server, so both sides hold the same key.
        String[][] settings = {{"Api_url", server.url()}, {"BASE_HOST", "tv"}, {"Authorization", "Bearer tv"},
                {Constant.s, server.url()}, {Constant.kd, ACCOUNT_KEY}, {Constant.tb, "tb-key"},
                {Constant.um, "um-key"}, {Constant.im, "im-iv"}, {Constant.yk, "yk-salt"}};
        SharedPreferences.Editor editor = context.getSharedPreferences("initData", Context.MODE_PRIVATE).edit();
        for (String[] setting : settings) {
            // Stores the Base64 text from CryptoUtil.encrypt, the form in which the app reads
            // these settings; a failed encryption would store "".
            editor.putString(setting[0], CryptoUtil.encrypt(setting[1], Constant.d));
        }
        // commit returns only after the write, so the settings are in place before the activity is
        // created.
        editor.commit();
    }

    /** Runs the main looper, its clock in step, until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms make the ten seconds. Each round runs the main looper's due tasks on
        // a clock advanced by 25 ms, then sleeps 25 ms of real time so other threads, such as
        // network replies, can deliver.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    public static String text(Activity activity, String idName) {
        // An unknown name resolves to 0, so findViewById returns null and the next line throws
        // NullPointerException.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launch() throws Exception {
        // Port 0 asks for any free port.
        ApiServer server = new ApiServer(0, ACCOUNT_KEY);
        try {
            Context context = RuntimeEnvironment.getApplication();
            configure(context, server);
            final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // On a timeout the lines below still run and print whatever the views hold.
            waitFor(() -> !text(home, "tv_re_5").isEmpty() && !text(home, "tv_left_tags").isEmpty()
                    && !text(home, "tv_state_5").isEmpty()
                    && ((ImageView) home.findViewById(R.id.iv_home_bg)).getDrawable() != null);
            for (int i = 0; i < 6; i++) {
                System.out.println("card " + i + ": " + text(home, "tv_re_" + i) + "  " + text(home, "tv_score_" + i)
                        + "  " + text(home, "tv_state_" + i));
            }
            for (String panel : new String[]{"tv_left_title", "tv_left_score", "tv_left_tags", "tv_left_intro",
                    "tv_right_time", "tv_right_date"}) {
                System.out.println(panel + ": " + text(home, panel));
            }
            View root = home.getWindow().getDecorView();
            // Uses the size from the layout done by setup; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Resolved against the working directory; if the target directory does not exist,
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
