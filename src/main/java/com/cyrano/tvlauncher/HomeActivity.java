/*
 * Hosts the recommendation page in fl_home_content and gives that page three calls on its own
 * views: load a poster into the background, show or hide that background, and size and place the
 * focus highlight.
 */
package com.cyrano.tvlauncher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cyrano.tvlauncher.application.ImageLoaderProvider;
import com.cyrano.tvlauncher.home.RecommendFragment;

import top.qukan.dian.R;

/**
 * The launcher's home: the poster background, the focus highlight and the recommendation page.
 */
public class HomeActivity extends FragmentActivity {
    private ImageView background;
    private View highlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        background = (ImageView) findViewById(R.id.iv_home_bg);
        highlight = findViewById(R.id.v_home_highlight);
        // On recreation the fragment manager restores the page itself, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_home_content, new RecommendFragment()).commit();
        }
    }

    public void setBackgroundImage(String url) {
        // Needs ImageLoaderProvider.init to have run. Passing 0 for both resources sets no
        // placeholder or error image, so the previous drawable stays until the new bitmap arrives.
        ImageLoaderProvider.get().get(url, ImageLoader.getImageListener(background, 0, 0));
    }

    /** Mode 0 shows the poster background. */
    public void setBackgroundMode(int mode) {
        background.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    public void setHighlight(int width, int height, float x, float y) {
        ViewGroup.LayoutParams lp = highlight.getLayoutParams();
        lp.width = width;
        lp.height = height;
        highlight.setLayoutParams(lp);
        highlight.setX(x);
        highlight.setY(y);
        highlight.setVisibility(View.VISIBLE);
    }
}
