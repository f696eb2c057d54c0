/*
 * Handler that runs the share button's fade animations on the given looper: message 0 fades the
 * button in, 1 fades it out, and any other value is ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ShareAlbumHandler extends Handler
{
  final ShareAlbumActivity activity;

  ShareAlbumHandler(ShareAlbumActivity paramShareAlbumActivity, Looper paramLooper)
  {
    super(paramLooper);
    this.activity = paramShareAlbumActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.activity.fadeInShareButton();
      break;
    case 1:
      this.activity.fadeOutShareButton();
      break;
    default:
      break;
    }
  }
}
