package com.dalrifen.babyshow.ui;

/**
 * Told by the photo viewer when the picture it shows changes.
 */
public interface ViewerListener {

    public void onPictureChanged(int index, int count);
}
