package com.dalrifen.babyshow.ui;

import android.content.Context;
import android.widget.OverScroller;

import com.dalrifen.babyshow.common.Check;

/**
 * One-dimensional scroll position driven by drags and flings.
 */
public class FlingScroller {
    private final OverScroller scroller;

    public FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * Moves the position to where it is at this time; true while a scroll or fling still runs.
     */
    public boolean advanceAnimation(long currentTimeMillis) {
        return scroller.computeScrollOffset();
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public void forceFinished() {
        scroller.forceFinished(true);
    }

    public int getPosition() {
        return scroller.getCurrX();
    }

    public float getCurrVelocity() {
        return scroller.getCurrVelocity();
    }

    public void setPosition(int position) {
        scroller.startScroll(position, 0, 0, 0, 0);
        scroller.abortAnimation();
    }

    public void fling(int velocity, int min, int max) {
        scroller.fling(getPosition(), 0, velocity, 0, min, max, 0, 0);
    }

    /**
     * Moves by distance within [min, max] and returns the part that went past the limit, for
     * example 30 when a drag of 50 meets the end after 20.
     */
    public int startScroll(int distance, int min, int max) {
        int current = scroller.getCurrX();
        int last = scroller.isFinished() ? current : scroller.getFinalX();
        int target = Check.clamp(last + distance, min, max);
        if (target != current) {
            scroller.startScroll(current, 0, target - current, 0, 0);
        }
        return last + distance - target;
    }
}
