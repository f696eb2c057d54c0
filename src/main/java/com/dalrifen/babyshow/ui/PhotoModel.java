package com.dalrifen.babyshow.ui;

/**
 * What the photo viewer shows from; it loads only between resume and pause.
 */
public interface PhotoModel {

    public void resume();

    public void pause();
}
