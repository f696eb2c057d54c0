/*
 * Overrides only long press: if the attacher has a long-click listener, it is called with the
 * attacher's ImageView, otherwise the press is ignored.
 */
package com.dalrifen.babyshow.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewAttacher attacher;

    PhotoGestureListener(PhotoViewAttacher parent) {
        this.attacher = parent;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (this.attacher.longClickListener != null) {
            this.attacher.longClickListener.onLongClick(this.attacher.getImageView());
        }
    }
}
