/*
 * Holder, with getters only, for an edited bitmap and its three adjustment values; the no-argument
 * form leaves the bitmap null and every value zero.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.graphics.Bitmap;

public class EditState {
    private int brightness;
    private int contrast;
    private int saturation;
    private Bitmap bitmap;

    public EditState() { }

    public EditState(Bitmap mpsBitmap, int brightness, int contrast, int saturation) {
        this.bitmap = mpsBitmap;
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only positive values count as a change, so negative adjustments report false, the same as
     * zero.
     */
    public boolean isModified() {
        if (brightness>0 || contrast>0 || saturation>0) {
            return true;
        }
        return false;
    }
}
