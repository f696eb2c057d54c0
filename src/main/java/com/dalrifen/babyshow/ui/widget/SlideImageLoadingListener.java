/*
 * Reacts to image loader results for a slideshow view. On success it removes any pending restart
 * message (what 2), puts the bitmap into the target ImageView and calls showNext. It schedules the
 * next switch even when that ImageView is null. Cancel and start events do nothing.
 */
package com.dalrifen.babyshow.ui.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SlideImageLoadingListener implements ImageLoadingListener {
  
  final ImageSlideView slideView;
  
  private final ImageView imageView;
  
  SlideImageLoadingListener(ImageSlideView slideView, ImageView view) {
    this.slideView = slideView;
    this.imageView = view;
  }
  
  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
  
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    slideView.handler.removeMessages(2);
    if (imageView != null) {
      imageView.setImageBitmap(loadedImage);
      slideView.showNext();
    }
    slideView.scheduleSwitch();
  }
  
  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    // A failed load goes straight to startSlideshow and shows nothing.
    slideView.startSlideshow();
  }
  
  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }
}
