/*
 * On click, calls the activity's shareToWeChat and then cancels its shareDialog, in that order.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class ShareAlbumCancelClickListener
  implements View.OnClickListener
{
  final ShareAlbumActivity activity;

  ShareAlbumCancelClickListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.shareToWeChat();
    this.activity.shareDialog.cancel();
  }
}
