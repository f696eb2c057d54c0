/*
 * An ImageView that the user can pan and pinch-zoom through a ZoomTouchListener, installed
 * together with a GestureDetector that the listener feeds. It starts center-cropped on a black
 * background. On the first touch it switches to MATRIX scaling and keeps the displayed matrix as
 * baseMatrix. drawMatrix holds the image matrix taken just after the last setImageBitmap.
 * baseWidth and baseHeight are the bitmap size divided by that matrix's scale; the listener
 * multiplies them by the current scale to limit panning. currentMatrix is the working matrix that
 * the listener edits and applies.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
  
  Matrix baseMatrix;
  
  Matrix drawMatrix = new Matrix();
  
  boolean needsReset;
  
  float baseWidth;
  
  float baseHeight;
  
  public Matrix currentMatrix = new Matrix();
  
  GestureDetector gestureDetector;
  
  boolean editable = true;
  
  public ZoomImageView(Context context) {
    super(context);
    ZoomTouchListener listener = new ZoomTouchListener(this);
    setOnTouchListener(listener);
    gestureDetector =
        new GestureDetector(getContext(), new ZoomGestureListener(this, listener));
    setBackgroundColor(Color.BLACK);
    setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
  
  /**
   * Switching to MATRIX makes later setImageMatrix calls take effect. The displayed matrix becomes
   * the base the first time, whenever another scale type was set since, and after each change of
   * measured size.
   */
  public void updateBaseMatrix() {
    if (getScaleType() != ImageView.ScaleType.MATRIX) {
      setScaleType(ImageView.ScaleType.MATRIX);
      needsReset = true;
    }
    
    if (baseMatrix == null || needsReset) {
      baseMatrix = new Matrix();
      baseMatrix.set(getImageMatrix());
      float[] values = new float[9];
      baseMatrix.getValues(values);
      setImageMatrix(baseMatrix);
    }
    currentMatrix.set(getImageMatrix());
    needsReset = false;
  }
  
  public Matrix getCurrentMatrix() {
    updateBaseMatrix();
    // Returns a copy, so callers cannot change the matrix the touch listener edits.
    return new Matrix(this.currentMatrix);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // the base matrix is rebuilt on the next touch after the measured size changes
    int oldWidth = getMeasuredWidth();
    int oldHeight = getMeasuredHeight();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (getMeasuredWidth() != oldWidth || getMeasuredHeight() != oldHeight) {
      needsReset = true;
    }
  }
  
  public void setEditable(boolean editable) {
    this.editable = editable;
  }
  
  @Override
  public void setImageBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      super.setImageBitmap(bitmap);
      drawMatrix.set(getImageMatrix());
      float[] values = new float[9];
      drawMatrix.getValues(values);
      // Example: a bitmap 2000 px wide with MSCALE_X 0.5 gives a baseWidth of 4000.
      baseWidth = bitmap.getWidth() / values[Matrix.MSCALE_X];
      baseHeight = bitmap.getHeight() / values[Matrix.MSCALE_Y];
    }
  }
  
  /**
   * Sets the bitmap without recomputing drawMatrix, baseWidth or baseHeight, and unlike
   * setImageBitmap it passes null through.
   */
  public void setImageBitmapWithNotMatrix(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
  }
}
