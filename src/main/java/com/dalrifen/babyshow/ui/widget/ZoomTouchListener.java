/*
 * Turns touches on a ZoomImageView into pinch zoom and bounded panning by editing the view's
 * currentMatrix and applying it. ACTION_DOWN starts drag mode and makes the view fix its base
 * matrix; a second finger switches to pinch mode. MOVE events then zoom or pan. Lifting or
 * cancelling snaps back to the base matrix if the scale has dropped below it. When the view is not
 * editable, the listener returns false at once; otherwise it returns whatever the view's
 * GestureDetector returns for the event.
 */
package com.dalrifen.babyshow.ui.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class ZoomTouchListener implements View.OnTouchListener {
  
  final ZoomImageView view;
  
  float maxScale;
  
  float minScale;
  
  private int touchMode;// 触摸模式（0为无，1为拖动，2为缩放，3为其它操作）
  
  private PointF lastPoint;
  
  private float lastSpacing;// 记录两指间的距离
  
  public ZoomTouchListener(ZoomImageView view) {
    this.view = view;
    maxScale = 6f;
    minScale = 2F;
    touchMode = 0;
    lastPoint = new PointF();
  }
  
  private float zoomBy(float scale, float[] values) {
    // Caps the factor so the result never exceeds maxScale: at scale 4 with a factor of 2, 8 is
    // over 6, so the factor becomes 1.5. Zooming out is not limited here.
    if (values[Matrix.MSCALE_X] * scale > maxScale) {
      scale = maxScale / values[Matrix.MSCALE_X];
    }
    view.currentMatrix.postScale(scale, scale, view.getWidth() / 2, view.getHeight() / 2);
    return scale;
  }
  
  private float clampVertical(final float[] values, float dy) {
    
    float h = view.getHeight();
    // A scaled image shorter than the view cannot move vertically; otherwise dy is trimmed to keep
    // both edges covering the view. Example: view height 800, scaled height 1200, transY -300 and
    // dy -200 give -500, past the limit of -400, so dy becomes -100.
    if ((view.baseHeight * values[Matrix.MSCALE_Y]) < h) {
      dy = 0;
    } else if ((values[Matrix.MTRANS_Y] + dy) > 0) {
      dy = -values[Matrix.MTRANS_Y];
    } else if ((values[Matrix.MTRANS_Y] + dy) < -((view.baseHeight * values[Matrix.MSCALE_Y]) - h)) {
      dy = -((view.baseHeight * values[Matrix.MSCALE_Y]) - h) - values[Matrix.MTRANS_Y];
    }
    return dy;
  }
  
  /*
   * 当前缩放是否不同于初始缩放
   */
  private boolean hasScaleChanged() {
    float[] values = new float[9];
    view.getImageMatrix().getValues(values);
    float scale = values[Matrix.MSCALE_X];
    view.drawMatrix.getValues(values);
    return scale != values[Matrix.MSCALE_X];
  }
  
  private float clampHorizontal(final float[] values, float dx) {
    
    float w = view.getWidth();
    // Same clamping as clampVertical, along X with baseWidth and the view width.
    if ((view.baseWidth * values[Matrix.MSCALE_X]) < w) {
      dx = 0;
    } else if ((values[Matrix.MTRANS_X] + dx) > 0) {
      dx = -values[Matrix.MTRANS_X];
    } else if ((values[Matrix.MTRANS_X] + dx) < -((view.baseWidth * values[Matrix.MSCALE_X]) - w)) {
      dx = -((view.baseWidth * values[Matrix.MSCALE_X]) - w) - values[Matrix.MTRANS_X];
    }
    return dx;
  }
  
  private void restoreIfBelowBase() {
    if (isBelowBaseScale()) { // restore to base scale
      view.currentMatrix.set(view.baseMatrix);
      view.setImageMatrix(view.baseMatrix);
    }
  }
  
  private void handlePinch(MotionEvent event) {
    if (event.getPointerCount() >= 2) {
      float newSpacing = spacing(event);
      // The scale is applied step by step because lastSpacing is updated each time: spacing 100 to
      // 120 gives 1.2, then 120 to 132 gives 1.1.
      if (newSpacing > 10f) {
        float scale = newSpacing / lastSpacing;
        lastSpacing = newSpacing;
        view.currentMatrix.set(view.getImageMatrix());
        float[] values = new float[9];
        view.currentMatrix.getValues(values);
        scale = zoomBy(scale, values);
        view.setImageMatrix(view.currentMatrix);
      }
    }
  }
  
  /*
   * 计算两指间的距离
   */
  private float spacing(MotionEvent event) {
    
    float x = event.getX(1) - event.getX(0);
    float y = event.getY(1) - event.getY(0);
    return (float) Math.sqrt(x * x + y * y);
  }
  
  /*
   * 是否小于缩小基准
   */
  private boolean isBelowBaseScale() {
    float[] values = new float[9];
    view.getImageMatrix().getValues(values);
    float scale = values[Matrix.MSCALE_X];
    view.baseMatrix.getValues(values);
    return scale < values[Matrix.MSCALE_X];
  }
  
  public void handleDrag(MotionEvent event) {
    // Panning works only once the displayed X scale differs from the one in drawMatrix.
    if (hasScaleChanged()) {
      float dx = event.getX() - lastPoint.x;
      float dy = event.getY() - lastPoint.y;
      
      // Moves of 10 px or less leave lastPoint where it is, so small motions add up until they
      // cross the threshold.
      if (Math.sqrt(dx * dx + dy * dy) > 10) {
        lastPoint.set(event.getX(), event.getY());
        view.currentMatrix.set(view.getImageMatrix());
        float[] values = new float[9];
        view.currentMatrix.getValues(values);
        dx = clampHorizontal(values, dx);
        dy = clampVertical(values, dy);
        view.currentMatrix.postTranslate(dx, dy);
        view.setImageMatrix(view.currentMatrix);
      }
    }
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!view.editable) {
      return false;
    }
    switch (event.getActionMasked()) { // 事件处理
      case MotionEvent.ACTION_DOWN:
        touchMode = 1;
        lastPoint.set(event.getX(), event.getY());
        // The base matrix is fixed at the start of each gesture, so a size change since the last
        // touch is picked up here.
        view.updateBaseMatrix();
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        if (touchMode == 3) {
          return true;
        }
        touchMode = 2;
        lastSpacing = spacing(event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A zoomed-in matrix is kept; only one scaled below the base is reset.
        restoreIfBelowBase();
        break; // 按住和释放
      case MotionEvent.ACTION_MOVE:
        if (touchMode == 2) {
          handlePinch(event);
        } else if (touchMode == 1) {
          handleDrag(event);
        }
    }
    
    return view.gestureDetector.onTouchEvent(event);
  }
}
