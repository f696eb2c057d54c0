/*
 * FlingEngine backed by a platform Scroller; every method forwards to the Scroller that is created
 * from the given Context.
 */
package com.dalrifen.babyshow.photoview;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerFlingDelegate extends FlingEngine {
    private final Scroller scroller;

    public ScrollerFlingDelegate(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }
}
