package com.dalrifen.babyshow.ui.gesture;

/**
 * Told when a touch gesture on the photo viewer starts and ends.
 */
public interface GestureCallback {

    public void onGestureStart();

    public void onGestureEnd();
}
