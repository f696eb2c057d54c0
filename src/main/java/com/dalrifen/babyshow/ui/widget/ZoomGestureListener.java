package com.dalrifen.babyshow.ui.widget;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of a ZoomImageView beside the drag and pinch that ZoomTouchListener handles. Taking the
 * down event keeps the rest of the touch coming; a double tap zooms in by the listener's minScale
 * about the tap (never past maxScale), or back to the base matrix when already zoomed.
 */
public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
  
  final ZoomImageView view;
  
  final ZoomTouchListener listener;
  
  public ZoomGestureListener(ZoomImageView view, ZoomTouchListener listener) {
    this.view = view;
    this.listener = listener;
  }
  
  @Override
  public boolean onDown(MotionEvent e) {
    return true;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    float[] values = new float[9];
    view.getImageMatrix().getValues(values);
    float scale = values[Matrix.MSCALE_X];
    view.baseMatrix.getValues(values);
    if (scale > values[Matrix.MSCALE_X]) {
      view.currentMatrix.set(view.baseMatrix);
    } else {
      float factor = Math.min(listener.minScale, listener.maxScale / scale);
      view.currentMatrix.set(view.getImageMatrix());
      view.currentMatrix.postScale(factor, factor, e.getX(), e.getY());
    }
    view.setImageMatrix(view.currentMatrix);
    return true;
  }
}
