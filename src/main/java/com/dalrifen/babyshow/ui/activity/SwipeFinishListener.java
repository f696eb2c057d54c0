/*
 * Animator listener for the slide-out animation. When the animation ends, it marks the swipe
 * activity as swipe-finished and finishes it, unless it is already finishing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.animation.Animator;

class SwipeFinishListener implements Animator.AnimatorListener {

    final SwipeBackLayout owner;

    SwipeFinishListener(SwipeBackLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped when the activity is already finishing, so the flag and finish are applied once.
        if (!owner.activity.isFinishing()) {
            owner.owner.swipeFinished = true;
            owner.activity.finish();
        }
    }
}
