/*
 * Builds translate and scale animations that share one 150 ms duration. Fill-after is not set, so
 * a view snaps back to its start state when an animation ends unless the caller sets it.
 */
package com.cyrano.tvlauncher.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The cards' focus animations.
 */
public class AnimationFactory {
    private static final long DURATION = 150;

    public Animation createTranslate(float fromX, float toX, float fromY, float toY) {
        // The offsets are absolute pixels from the view's laid-out position.
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /** Scales about the view's centre. */
    public Animation createScale(float fromX, float toX, float fromY, float toY) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        return animation;
    }
}
