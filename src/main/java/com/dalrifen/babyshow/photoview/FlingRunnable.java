/*
 * Drives a fling of a zoomed image: fling() turns the attacher's display rect into a start
 * position and bounds for a FlingEngine. Each run() then reads the engine's position, moves the
 * attacher's matrix by the change since the last frame, and reposts itself on the ImageView's
 * animation loop while the engine is still scrolling. cancel() forces the engine to finish, so the
 * next run() does nothing.
 */
package com.dalrifen.babyshow.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

class FlingRunnable implements Runnable {
    final PhotoViewAttacher attacher;
    /**
     * Last engine position already applied to the matrix; run() translates by the difference from
     * it.
     */
    private int lastX;
    private int lastY;
    private final FlingEngine scroller;

    public FlingRunnable(PhotoViewAttacher attacher, Context context) {
        this.attacher = attacher;
        this.scroller = FlingEngine.create(context);
    }

    public void cancel() {
        this.scroller.forceFinished(true);
    }

    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = this.attacher.getDisplayRect();
        if (rect != null) {
            // Scroll coordinates are the negated rect origin. Example: a view 1000 wide and a rect
            // 1500 wide at left -200 give startX 200, minX 0 and maxX 500.
            int startX = Math.round(-rect.left);
            // When the image fits the view, the fling range collapses to the start position
            int minX = startX;
            int maxX = startX;
            if (((float) viewWidth) < rect.width()) {
                maxX = Math.round(rect.width() - ((float) viewWidth));
                minX = 0;
            }
            int startY = Math.round(-rect.top);
            int minY = startY;
            int maxY = startY;
            if (((float) viewHeight) < rect.height()) {
                maxY = Math.round(rect.height() - ((float) viewHeight));
                minY = 0;
            }
            this.lastX = startX;
            this.lastY = startY;
            // The engine stays idle when the start already equals the maximum on both axes, which
            // includes an image that fits the view both ways.
            if (startX != maxX || startY != maxY) {
                this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }
    }

    @Override
    public void run() {
        if (!this.scroller.isFinished()) {
            ImageView imageView = this.attacher.getImageView();
            if (imageView != null && this.scroller.computeScrollOffset()) {
                int newX = this.scroller.getCurrX();
                int newY = this.scroller.getCurrY();
                // The engine's x grows as the image moves left, so the matrix moves by the last
                // position minus the new one.
                this.attacher.matrix.postTranslate((float) (this.lastX - newX), (float) (this.lastY - newY));
                PhotoViewAttacher.applyDrawMatrix(this.attacher, this.attacher.getDisplayMatrix());
                this.lastX = newX;
                this.lastY = newY;
                ViewPoster.postOnAnimation(imageView, this);
            }
        }
    }
}
