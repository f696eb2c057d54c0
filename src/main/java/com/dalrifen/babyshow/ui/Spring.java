package com.dalrifen.babyshow.ui;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.dalrifen.babyshow.common.Check;

/**
 * Edge stretch between -1 and 1: a drag pulls it, a fling that hits the edge kicks it, and reset
 * lets it spring back to 0.
 */
class Spring {
    private static final int IDLE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int ABSORB = 3;

    private final Interpolator interpolator = new DecelerateInterpolator();
    private int state = IDLE;
    private float value;
    private float from;
    private float to;
    private long startTime;
    private long duration;

    private void animate(float target, long duration, int state) {
        from = value;
        to = target;
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        this.state = state;
    }

    /**
     * delta is a fraction of the view's size.
     */
    public void pull(float delta) {
        if (state == ABSORB)
            return;
        value = Check.clamp(value + delta, -1f, 1f);
        state = PULL;
    }

    /**
     * velocity is in view sizes per second.
     */
    public void fling(float velocity) {
        animate(Check.clamp(value + velocity * 0.1f, -1f, 1f), 200, ABSORB);
    }

    public void reset() {
        if (state == IDLE || state == ABSORB)
            return;
        animate(0f, 500, RELEASE);
    }

    /**
     * Advances the value; true while it still moves or is held by a drag.
     */
    public boolean update() {
        if (state == IDLE)
            return false;
        if (state == PULL)
            return true;
        float t = Check.clamp((float) (SystemClock.uptimeMillis() - startTime) / duration, 0f, 1f);
        // a kick moves linearly, the return eases out
        float progress = state == ABSORB ? t : interpolator.getInterpolation(t);
        value = from + (to - from) * progress;
        if (t >= 1f) {
            if (state == ABSORB)
                animate(0f, 500, RELEASE);
            else
                state = IDLE;
        }
        return true;
    }

    public float getValue() {
        return value;
    }
}
