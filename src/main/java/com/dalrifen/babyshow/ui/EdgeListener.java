package com.dalrifen.babyshow.ui;

/**
 * Told when a scrolling grid is touched, flung, and when its scroll animation has ended.
 */
public interface EdgeListener {

    public void onTouch();

    public void onFling();

    public void onScrollFinished();
}
