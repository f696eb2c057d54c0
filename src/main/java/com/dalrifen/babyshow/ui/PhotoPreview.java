package com.dalrifen.babyshow.ui;

import android.net.Uri;

/**
 * How a photo is shown for a crop: the zoom (scale) about the point centerX, centerY of the photo,
 * which lands in the middle of the frame, and a turn in degrees; with the picture shown and the
 * original it was made from.
 */
public class PhotoPreview {
    public float scale = 1f;
    public float centerX;
    public float centerY;
    public float rotation;
    private Uri source;
    private Uri originalSource;

    public void setSource(Uri source) {
        this.source = source;
    }

    public void setOriginalSource(Uri originalSource) {
        this.originalSource = originalSource;
    }
}
