/*
 * Single-method callback that receives the tapped View and two float values.
 */
package com.dalrifen.babyshow.photoview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float f, float f2);
}
