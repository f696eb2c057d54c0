/*
 * A staggered grid layout manager that, after each vertical scroll, reports the requested distance
 * minus the distance actually consumed.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollNotifyLayoutManager extends StaggeredGridLayoutManager {
    private OverScrollListener overScrollListener;

    public ScrollNotifyLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A request of 30 with 10 consumed reports 20, and a pull of -25 at the top reports -25. A
        // listener must be set first, because it is called without a null check.
        int result = super.scrollVerticallyBy(dx, recycler, state);
        // Report the part of the scroll that could not be consumed
        this.overScrollListener.onOverScroll(dx - result);
        return result;
    }
}
