/*
 * On each animation frame, sets the header height to the animator's Integer value, calls
 * sendHeaderHeightMessage, and then requests a layout so the new height takes effect.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimRFRecyclerView recyclerView;

    HeightAnimatorListener(AnimRFRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.recyclerView.headerView.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
        this.recyclerView.sendHeaderHeightMessage();
        this.recyclerView.headerView.requestLayout();
    }
}
