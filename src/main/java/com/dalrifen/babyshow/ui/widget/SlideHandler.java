/*
 * Runs slideshow steps for an ImageSlideView on this handler's thread. Message 1 loads and shows
 * the next image; message 2 resets the index to 0 and restarts the slideshow. Both are skipped
 * once running is false.
 */
package com.dalrifen.babyshow.ui.widget;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {
  final ImageSlideView slideView;
  
  SlideHandler(ImageSlideView slideView) {
    this.slideView = slideView;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (this.slideView.running)
          this.slideView.loadAndShowNext();
        break;
      
      case 2:
        if (this.slideView.running) {
          this.slideView.currentIndex = 0;
          this.slideView.startSlideshow();
        }
        break;
    }
  };
}
