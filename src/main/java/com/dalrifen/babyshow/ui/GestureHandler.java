/*
 * Turns gesture callbacks into scrolling and item events for a ScrollGridLayout, reading and
 * writing that grid's package-private fields directly. Scroll and fling drive the owner's
 * FlingScroller. Show-press, tap and long press hit-test the touch point through the owner's
 * GridMeasurer and report to its GridListener. A pressed flag pairs each onItemPress with exactly
 * one later onPressCancel, which fling, scroll, tap and long press send before doing their own
 * work.
 */
package com.dalrifen.babyshow.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureHandler implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
            float f, float f1) {
        cancelPress();
        int maxScroll = owner.layout.getMaxScroll();
        // Content no taller than the view has a max scroll of 0, so there is nothing to fling and
        // the gesture is not consumed.
        if(maxScroll == 0)
            return false;
        // Only vertical velocity is used; it is negated and truncated to an int, then passed with
        // 0 and maxScroll.
        int dir = (int) -f1;
        owner.flingScroller.fling(dir, 0, maxScroll);
        if(owner.scrollEdgeListener != null)
            owner.scrollEdgeListener.onFling();
        owner.invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        cancelPress();
        // touchLocked is set when this touch began by stopping a running fling, so that stop does
        // not also count as a long press.
        if(owner.touchLocked)
            return;
        // The hit test and callback run under the owner's render lock, released in finally even if
        // the listener throws.
        owner.lockRendering();
        try {
            HitResult hit = owner.layout.getItemAtPoint(
                    motionevent.getX(), motionevent.getY());
            int item = hit.index;
            if(item != -1 && !hit.isSpecial)
                owner.listener.onItemLongPress(item);
        } finally {
            owner.unlockRendering();
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
            float distanceX, float distanceY) {
        cancelPress();
        int dy = Math.round(distanceY);
        int scrolled = owner.flingScroller.startScroll(dy, 0, owner.layout.getMaxScroll());
        // The amount startScroll returns also drags the FlipTransform, but only in scrollMode 0
        // and only when it is nonzero.
        if(owner.scrollMode == 0
                && scrolled != 0)
            owner.scroller.dragForward(scrolled);
        owner.invalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
        // Only the first show-press reports; later ones wait until cancelPress clears the flag.
        if(pressed)
            return;
        HitResult hit = owner.layout.getItemAtPoint(
                motionevent.getX(), motionevent.getY());
        int item = hit.index;
        if(item != -1 && !hit.isSpecial) {
            pressed = true;
            owner.listener.onItemPress(item);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        cancelPress();
        if(owner.touchLocked)
            return true;
        HitResult hit = owner.layout.getItemAtPoint(
                motionevent.getX(), motionevent.getY());
        int item = hit.index;
        // The top bar outranks the item checks and passes a fixed negative constant instead of an
        // index; header hits pass their flat index to onHeaderClick, and cells go to onItemClick.
        if(hit.isTopBar) {
            owner.listener.onHeaderClick(-10086);
        } else if(item != -1 && hit.isSpecial) {
            owner.listener.onHeaderClick(item);
        } else if(item != -1 && !hit.isSpecial) {
            owner.listener.onItemClick(item);
        }
      // A tap is consumed even when it hits nothing.
      return true;
    }

    private void cancelPress() {
        if(pressed) {
            pressed = false;
            owner.listener.onPressCancel();
        }
    }

    final ScrollGridLayout owner;
    private boolean pressed;

    GestureHandler(ScrollGridLayout scrollgridlayout) {
        pressed = false;
        owner = scrollgridlayout;
    }
}
