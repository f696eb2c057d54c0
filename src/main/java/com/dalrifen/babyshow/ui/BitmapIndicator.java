package com.dalrifen.babyshow.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Texture of a bitmap made in code, such as a photo's thumbnail; the bitmap is kept, so the
 * texture uploads again after it has been given up.
 */
class BitmapIndicator extends IndicatorImpl {
    private final Bitmap source;

    BitmapIndicator(Context context, Bitmap source) {
        super(context, 0);
        this.source = source;
        setSize(source.getWidth(), source.getHeight());
    }

    @Override
    protected Bitmap decodeBitmap() {
        return source;
    }
}
