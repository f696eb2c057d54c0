/*
 * Passes overscroll to the header handler only while refresh is enabled, no refresh is running and
 * a touch is active.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

class OverScrollDispatcher implements OverScrollListener {
    final AnimRFRecyclerView recyclerView;

    OverScrollDispatcher(AnimRFRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onOverScroll(int overScrollX) {
        if (this.recyclerView.refreshEnabled && !this.recyclerView.refreshing && this.recyclerView.touchActive) {
            // Goes on only when pulling (negative) while the header is below the trigger height,
            // or pushing back (positive) while it is above headerHeight. The null obj selects the
            // handler's resize branch.
            if (!(overScrollX < 0 && this.recyclerView.headerView.getLayoutParams().height < this.recyclerView.refreshTriggerHeight) && !(overScrollX > 0 && this.recyclerView.headerView.getLayoutParams().height > AnimRFRecyclerView.headerHeight)) {
                return;
            }
            this.recyclerView.headerHandler.obtainMessage(0, overScrollX, 0, null).sendToTarget();
            this.recyclerView.onScrollChanged(0, 0, 0, 0);
        }
    }
}
