package com.dalrifen.babyshow.ui;

/**
 * Told by the photo viewer when its control bars should show and when their content changes.
 */
public interface ControlBarListener {

    public void onShow();

    public void onUpdate();
}
