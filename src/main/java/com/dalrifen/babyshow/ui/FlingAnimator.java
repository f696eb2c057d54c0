/*
 * Eases a progress value out with a strong deceleration curve over a duration of 1500, storing
 * each progress passed to applyProgress in value.
 */
package com.dalrifen.babyshow.ui;

import android.view.animation.DecelerateInterpolator;

import com.dalrifen.babyshow.TimedAnimation;

public class FlingAnimator extends TimedAnimation {

    public FlingAnimator() {
        setInterpolator(new DecelerateInterpolator(4F));
        setDuration(1500);
    }

    @Override
    protected void applyProgress(float f) {
        value = f;
    }

    public float value;
}
