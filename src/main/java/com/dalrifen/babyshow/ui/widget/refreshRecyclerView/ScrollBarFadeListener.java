/*
 * At the end of the animation it reaches scrollBarPanel through the owning AnimRFRecyclerView, so
 * the panel stays shown while the fade plays.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the scroll bar panel once its hide animation has played.
 */
class ScrollBarFadeListener implements Animation.AnimationListener {
    final AnimRFRecyclerView owner;

    ScrollBarFadeListener(AnimRFRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the panel's layout space, which INVISIBLE would keep.
        this.owner.scrollBarPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
