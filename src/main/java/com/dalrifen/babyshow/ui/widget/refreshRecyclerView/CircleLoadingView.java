/*
 * Draws a loading indicator that grows a circle, spins an arc over it and then shrinks it away,
 * invalidating itself after every frame. setVisibility only toggles the spinning flag, and onDraw
 * then picks between expanding, spinning and shrinking on each frame. The helpers draw onto the
 * canvas saved in bufferCanvas, so they are only valid while onDraw is running.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleLoadingView extends View {
    private Canvas bufferCanvas;
    private Paint circlePaint;
    private Paint arcPaint;
    private int padding;
    private int maxRadius;
    private float currentRadius;
    private int centerX;
    private int centerY;
    private int step;
    private RectF arcBounds;
    private int startAngle;
    private int sweepAngle;
    private boolean spinning;
    /**
     * Cleared once the view reaches half of its parent's height, and nothing in this class sets it
     * back, so the view's height grows only during the first expansion.
     */
    private boolean expanding = true;

    public CircleLoadingView(Context context) {
        super(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.bufferCanvas = canvas;
        if (this.spinning) {
            if (this.currentRadius < this.maxRadius) {
                expandCircle();
            } else {
                canvas.drawCircle(this.centerX, this.centerY, this.maxRadius, this.circlePaint);
                // The sweep grows 2 degrees a frame from 0 and reaches 360, which is at least 359,
                // after 180 frames; both angles then reset to 0, and between resets the start
                // angle moves 10 degrees a frame.
                this.sweepAngle += 2;

                this.startAngle = this.sweepAngle >= 359 ? 0 : this.startAngle + 10;
                this.sweepAngle = this.sweepAngle >= 359 ? 0 : this.sweepAngle;
                canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.arcPaint);
            }
        } else {
            shrinkCircle();
        }
        invalidate();
    }

    private void expandCircle() {
        super.setVisibility(0);
        // While the view's bottom is above half of the parent's bottom, the circle and the arc
        // move down by step pixels each frame.
        if (getBottom() < ((View) getParent()).getBottom() / 2) {
            this.centerY += this.step;
            this.arcBounds.top += step;
            this.arcBounds.bottom += step;
            if (this.expanding) {
                getLayoutParams().height += this.step;
            }
        } else {
            this.expanding = false;
        }
        // The radius grows one pixel per frame, so reaching maxRadius from zero takes maxRadius
        // frames.
        this.currentRadius += 1.0f;
        this.bufferCanvas.drawCircle((float) this.centerX, (float) this.centerY, this.currentRadius, this.circlePaint);
    }

    private void shrinkCircle() {
        if (this.currentRadius > 0.0f) {
            // centerY moves up by step while it is greater than centerX, then snaps to centerX.
            if (this.centerY > this.centerX) {
                this.centerY -= this.step;
            } else {
                this.centerY = this.centerX;
            }
            this.currentRadius -= 1.0f;
            this.bufferCanvas.drawCircle(this.centerX, this.centerY, this.currentRadius, this.circlePaint);
            return;
        }
        // Calls the superclass because the override below never hides the view. This is the point
        // where the view is hidden, the angles are reset and arcBounds is rebuilt, inset by
        // padding, around the current centre.
        super.setVisibility(8);
        this.startAngle = 0;
        this.sweepAngle = 0;
        this.arcBounds = new RectF((float) this.padding, (float) this.padding, (float) ((this.centerX * 2) - this.padding), (float) ((this.centerY * 2) - this.padding));
    }

    @Override
    public void setVisibility(int visibility) {
        boolean visible = false;
        // Only the value 0 starts spinning. Any other value just clears the flag and leaves the
        // view showing, so onDraw can play the shrink before it hides the view.
        if (visibility == 0) {
            visible = true;
        }
        this.spinning = visible;
        if (this.spinning) {
            super.setVisibility(0);
        }
        // Uses postInvalidate, which may be called from a non-UI thread.
        postInvalidate();
    }

    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating so the result is rounded: a density of 1.5 and 3 dp give 4.5
        // + 0.5, which is 5 pixels.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }
}
