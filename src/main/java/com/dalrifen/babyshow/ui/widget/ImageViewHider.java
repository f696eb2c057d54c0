/*
 * Runnable that sets the upload view's image to GONE, and does nothing when imageViewRef is null
 * or its get returns null.
 */
package com.dalrifen.babyshow.ui.widget;

import android.view.View;
import android.widget.ImageView;

class ImageViewHider implements Runnable {
  final ImageViewForUpload uploadView;
  
  ImageViewHider(ImageViewForUpload uploadView) {
    this.uploadView = uploadView;
  }
  
  @Override
  public void run() {
    ImageView imageView = null;
    if (this.uploadView.imageViewRef != null && (imageView = (ImageView) this.uploadView.imageViewRef.get()) != null) {
      imageView.setVisibility(View.GONE);
    }
  }
}
