/*
 * Swipe-to-go-back container. attach moves the activity's content view out of the window decor
 * into this layout, on top of a shadow view, so the content can be dragged right.
 * onInterceptTouchEvent decides when a drag starts, either from the left edge or anywhere when
 * full-screen swipe is on. onTouchEvent then moves the content and, on release, animates it back
 * or off screen. A finished slide-out ends with SwipeFinishListener finishing the activity. attach
 * must run before any touch or animation, since contentView and shadowView are set only there.
 */
package com.dalrifen.babyshow.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 向右滑动返回布局
 */
class SwipeBackLayout extends FrameLayout {

    final SwipeActivity owner;

    public SwipeBackLayout(SwipeActivity activity, Context context) {
        super(context);
        this.owner = activity;
    }

    //是否正在右滑
    boolean swiping = false;
    //边缘宽度
    int edgeDp = 20;

    /**
     * Edge width in pixels; attach replaces the 72 default with edgeDp times the display density.
     */
    int edgeSize = 72;

    VelocityTracker velocityTracker;

    /**
     * Set by attach; SwipeFinishListener finishes this activity when the slide-out completes.
     */
    Activity activity;

    /**
     * Default until attach reads the real screen width; every position threshold and duration
     * below is scaled by it.
     */
    int screenWidth = 1080;

    int minDistanceDp = 30;
    /**
     * Drag length in pixels that a full-screen swipe must exceed; attach sets it to minDistanceDp
     * times density, so 30 dp at density 2 gives 60.
     */
    int touchSlop = 60;

    float downX;
    float moveX;

    float downY;
    float moveY;

    View contentView;
    private View shadowView;
    /**
     * Last x seen during a drag; each move shifts the content by the difference from it.
     */
    float lastX;

    AnimatorSet animatorSet;


    private int animDuration = 200; //动画执行时间

    /**
     * Moves the content to x and fades the shadow by how far it has moved: x at half the width
     * gives alpha 0.5, and the full width gives 0.
     */
    private void setOffset(float x) {
        contentView.setX(x);
        if (shadowView != null) {
            shadowView.setAlpha(1 - x / this.getWidth());
        }
    }

    /**
     * Animates the content back to x = 0 and the shadow back to full alpha, replacing any running
     * animation.
     */
    private void resetPosition(boolean animation) {
        cancelAnimation();
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "x", contentView.getX(), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", shadowView.getAlpha(), 1f);
        List<Animator> animatorList = new ArrayList<Animator>();
        animatorList.add(animator);
        animatorList.add(alphaAnimator);

        // With animation true, the duration scales with the distance still to travel, so x = 540
        // on a 1080 screen gives 100 ms; otherwise the full 200 ms is used.
        if (animation)
            animatorSet.setDuration((long) (animDuration * contentView.getX() / screenWidth)); //越远时间越长
        else
            animatorSet.setDuration(animDuration);

        animatorSet.playTogether(animatorList);
        animatorSet.start();

    }

    //处理快速滑动
    private void onFling(float vel) {
        // A rightward fling slides out unless the content sits in the left half and 200 ms at this
        // speed would not reach the edge: x = 100 with 3000 px/s projects 100 + 600 = 700 < 1080,
        // so it resets. A leftward fling slides out only if the content and its projection both
        // stay right of the middle.
        if (vel > 0) {
            if (contentView.getX() < screenWidth / 2 && contentView.getX() + ((animDuration * vel) / 1000) < screenWidth) {
                resetPosition(false);
            }
            else {
                animateOut(true);
            }
        }
        else {
            if (contentView.getX() > screenWidth / 2 && contentView.getX() + ((animDuration * vel) / 1000) > screenWidth / 2) {
                animateOut(false);
            }
            else {
                resetPosition(true);
            }
        }
    }

    /**
     * Slides the content to screenWidth and the shadow to alpha 0; the attached
     * SwipeFinishListener finishes the activity at the end.
     */
    private void animateOut(boolean animation) {
        cancelAnimation();
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "x", contentView.getX(), screenWidth);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", shadowView.getAlpha(), 0);
        List<Animator> animatorList = new ArrayList<Animator>();
        animatorList.add(animator);
        animatorList.add(alphaAnimator);
        // With animation true, only the remaining distance is timed, so x = 810 of 1080 gives 200
        // * 270 / 1080 = 50 ms.
        if (animation)
            animatorSet.setDuration((long) (animDuration * (screenWidth - contentView.getX()) / screenWidth));
        else
            animatorSet.setDuration(animDuration);

        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new SwipeFinishListener(this));
        animatorSet.start();
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because a cancelled animator still reports its
            // end, which would let a replaced slide-out finish the activity.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    public void attach(Activity activity) {
        // Converts the dp settings to pixels with the display density, overwriting the field
        // defaults.
        touchSlop = (int) ((float) minDistanceDp * activity.getResources().getDisplayMetrics().density);
        edgeSize = (int) ((float) edgeDp * activity.getResources().getDisplayMetrics().density);
        this.activity = activity;
        screenWidth = SwipeActivity.getScreenWidth(activity);
        this.setClickable(true);
        shadowView = new View(activity);
        shadowView.setBackgroundColor(owner.shadowColor);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Child 0 of the decor is taken as the content. It is re-added inside this layout, and
        // this layout takes its place with the original layout params.
        contentView = decor.getChildAt(0);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams contentParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        decor.removeView(contentView);
        // The shadow is added first so it draws beneath the content and shows as the content
        // slides away.
        this.addView(shadowView, contentParams);
        this.addView(contentView, contentParams2);
        decor.addView(this, params);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In full-screen mode, a drag is claimed once it is more horizontal than vertical and
        // longer than touchSlop: dx 80 and dy 20 with slop 60 pass both, since 6800 > 3600.
        if (owner.fullScreenSwipe) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moveX = downX;
                    moveY = downY;
                    lastX = downX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //用户滑动的距离
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (dy == 0 || Math.abs(dx / dy) > 1) {
                        if ((dx * dx + dy * dy) > (touchSlop * touchSlop)) {
                            // The start point is reset to the claiming position so the content
                            // does not jump by the distance already moved.
                            downX = event.getX();
                            downY = event.getY();
                            moveX = downX;
                            moveY = downY;
                            lastX = downX;
                            swiping = true;
                            // A tracker is obtained for each swipe and recycled on release in
                            // onTouchEvent.
                            velocityTracker = VelocityTracker.obtain();
                            return true;
                        }
                    }
                    break;
            }
        }
        else {
            // Otherwise, only a touch going down within edgeSize pixels of the left edge starts a
            // swipe, and it is claimed on that down event itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getX() < edgeSize) {
                    swiping = true;
                    velocityTracker = VelocityTracker.obtain();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Active only after onInterceptTouchEvent set swiping; every event of the swipe feeds the
        // velocity tracker.
        if (swiping) {
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moveX = downX;
                    moveY = downY;
                    lastX = downX;
                    break;

                case MotionEvent.ACTION_MOVE:
                    //用户滑动的距离
                    moveX = event.getX();
                    moveY = event.getY();
                    float dx = moveX - lastX;
                    // Clamped at 0 so the content does not move left of its resting place.
                    if (contentView.getX() + dx < 0) {
                        setOffset(0);
                    }
                    else
                        setOffset(contentView.getX() + dx);
                    lastX = moveX;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The second computation, in pixels per second capped at 20000, is the one
                    // getXVelocity reads.
                    velocityTracker.computeCurrentVelocity(10000);
                    velocityTracker.computeCurrentVelocity(1000, 20000);//平均每秒移动的像素数
                    swiping = false;
                    // Fling threshold uses integer math: 1080 / 200 = 5, times 1000 gives 5000
                    // px/s. Slower releases settle by position, sliding out only past the middle.
                    int bestVel = screenWidth / 200 * 1000;
                    if (Math.abs(velocityTracker.getXVelocity()) > bestVel) {
                        onFling(velocityTracker.getXVelocity());
                    }
                    else {
                        if (contentView.getX() > screenWidth / 2) {
                            animateOut(false);
                        }
                        else {
                            resetPosition(false);
                        }
                    }
                    // Recycled after each release; the next swipe obtains a new tracker.
                    velocityTracker.recycle();
            }
        }
        return super.onTouchEvent(event);
    }

}
