/*
 * Single-method callback that receives a RectF through onMatrixChanged.
 */
package com.dalrifen.babyshow.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rectF);
}
