/*
 * Single-method callback that receives a View and two float values.
 */
package com.dalrifen.babyshow.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float f, float f2);
}
