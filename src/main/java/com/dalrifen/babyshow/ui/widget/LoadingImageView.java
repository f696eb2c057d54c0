/*
 * An ImageView that, while loading, draws a spinner bitmap over its content and turns it a further
 * 15 degrees about every 20 ms. dispatchDraw draws each frame and also schedules the next redraw,
 * so the spin keeps going by itself until loading is cleared. setLoading(true) starts the spinner
 * and records the start time. Setting any image, changing visibility, or passing the timeout (15 s
 * by default) stops it.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;

public class LoadingImageView extends ImageView {
  
  private boolean loading = false;
  
  private Bitmap loadingBitmap = null;
  
  private int rotation = 0;
  
  private int rotationStep = 15;
  
  private int bitmapLeft = 0;
  
  private int bitmapTop = 0;
  
  private long loadingStartTime = 0;
  
  private long timeout = 15 * 1000;
  
  public LoadingImageView(Context context) {
    super(context);
  }
  
  public LoadingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // The timeout is checked only when a frame is drawn, so the spinner ends on the first draw
    // after the deadline.
    if (loading && System.currentTimeMillis() - loadingStartTime > timeout) {
      loading = false;
    }
    if (loading) {
      // The bitmap and its centered offsets are computed only when the bitmap is decoded, so they
      // use the view size at that moment.
      if (loadingBitmap == null || loadingBitmap.isRecycled()) {
        loadingBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading);
        bitmapLeft = (getWidth() - loadingBitmap.getWidth()) / 2;
        bitmapTop = (getHeight() - loadingBitmap.getHeight()) / 2;
      }
      int restore = canvas.save();
      canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
      canvas.drawBitmap(loadingBitmap, bitmapLeft, bitmapTop, null);
      canvas.restoreToCount(restore);
      rotation = rotation + rotationStep;
      // Keeps the angle in 0..359; for example, 345 + 15 = 360 becomes 0.
      rotation = rotation % 360;
      postInvalidateDelayed(20);
    }
  }
  
  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    setLoading(false);
  }
  
  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    setLoading(false);
  }
  
  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    setLoading(false);
  }
  
  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    setLoading(false);
  }
  
  public void setLoading(boolean loading) {
    this.loading = loading;
    postInvalidate();
    if (this.loading) {
      loadingStartTime = System.currentTimeMillis();
    }
  }
  
  public void setTimeOut(long timeout) {
    this.timeout = timeout;
  }
  
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    setLoading(false);
  }
  
}
