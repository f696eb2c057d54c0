/*
 * Animates a zoom around a fixed pivot. Each run() turns the time since construction into eased
 * progress, scales the attacher's matrix toward the scale for that progress, and has the attacher
 * check and show the matrix. It reposts itself until the eased progress reaches 1.
 */
package com.dalrifen.babyshow.photoview;

import android.widget.ImageView;

class ZoomAnimator implements Runnable {
    final PhotoViewAttacher attacher;
    private final float endScale;
    private final float pivotX;
    private final float pivotY;
    private final long startTime;
    private final float startScale;

    public ZoomAnimator(PhotoViewAttacher attacher, float startScale, float endScale, float pivotX, float pivotY) {
        this.attacher = attacher;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    private float getInterpolatedProgress() {
        // Elapsed time divided by attacher.zoomDuration, capped at 1; for example, 100 ms into a
        // 200 ms zoom gives 0.5 before easing.
        float t = Math.min(1.0f, (1.0f * (float) (System.currentTimeMillis() - this.startTime)) / ((float) this.attacher.zoomDuration));
        return PhotoViewAttacher.interpolator.getInterpolation(t);
    }

    @Override
    public void run() {
        ImageView imageView = this.attacher.getImageView();
        if (imageView != null) {
            float t = getInterpolatedProgress();
            // Scale relative to the current scale so that the target scale is reached at t == 1
            float deltaScale = (this.startScale + (this.endScale - this.startScale) * t) / this.attacher.getScale();
            // Example: start 1, end 3 and eased t 0.5 target a scale of 2; at a current scale of
            // 1.5 the delta is 2 / 1.5, about 1.33.
            this.attacher.matrix.postScale(deltaScale, deltaScale, this.pivotX, this.pivotY);
            this.attacher.checkAndDisplayMatrix();
            if (t < 1.0f) {
                ViewPoster.postOnAnimation(imageView, this);
            }
        }
    }
}
