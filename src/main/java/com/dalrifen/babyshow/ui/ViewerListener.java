package com.dalrifen.babyshow.ui;

/**
 * Told by the photo viewer when the user taps the picture, at x, y in the viewer.
 */
public interface ViewerListener {

    public void onPictureChanged(int x, int y);
}
