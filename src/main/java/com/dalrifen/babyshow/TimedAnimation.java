/*
 * Turns clock updates into a 0 to 1 progress, optionally reshaped by an interpolator, and feeds it
 * to applyProgress. mStartTime holds the state: -2 is idle, -1 means start on the next update, and
 * any other value is the start time. update returns true while running and false once elapsed time
 * reaches the duration.
 */
package com.dalrifen.babyshow;

import android.view.animation.Interpolator;

import com.dalrifen.babyshow.common.Check;

public abstract class TimedAnimation {
    /**
     * Starts idle, so update does nothing until reset or setStartTime is called.
     */
    private long mStartTime = -2L;
    private Interpolator mInterpolator;
    private int mDuration;

    public void reset() {
        this.mStartTime = -1L;
    }

    protected abstract void applyProgress(float progress);

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public boolean update(long currentTimeMillis) {
        boolean bool = false;
        if(this.mStartTime == -2L) {
            bool = false;
        } else {
            bool = true;
            if(this.mStartTime == -1L) {
                this.mStartTime = currentTimeMillis;
            }

            // Example: start 1000, duration 300, update at 1150 gives 150 / 300 = 0.5; at 1300 or
            // later the clamp gives 1.0.
            int progressDur = (int)(currentTimeMillis - this.mStartTime);
            float scaleProgress = Check.clamp((float)progressDur / (float)this.mDuration, 0.0F, 1.0F);
            if(this.mInterpolator != null) {
                scaleProgress = this.mInterpolator.getInterpolation(scaleProgress);
            }

            this.applyProgress(scaleProgress);
            // The clamped progress of 1.0 is applied before going idle, and this last update
            // already returns false.
            if(progressDur >= this.mDuration) {
                this.mStartTime = -2L;
            }

            if(this.mStartTime == -2L) {
                bool = false;
            }
        }

        return bool;
    }
}
