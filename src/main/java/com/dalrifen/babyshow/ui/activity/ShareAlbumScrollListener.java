/*
 * Applies scroll and load events from ShareAlbumFragment to ShareAlbumActivity. A
 * "data_scroll_yaxis" offset sets the action bar's alpha, and the visibility keys hide or show the
 * share button.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.app.GlobalSettings;

class ShareAlbumScrollListener
  implements ScrollStateListener
{
  final ShareAlbumActivity activity;

  ShareAlbumScrollListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onScrollStateChanged(Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      if (paramBundle.containsKey("data_scroll_yaxis"))
      {
        int j = paramBundle.getInt("data_scroll_yaxis", 0);
        this.activity.updateActionBarAlpha(j);
      }
      if (paramBundle.containsKey("data_on_loaded"))
      {
        paramBundle.getBoolean("data_on_loaded");
      }
      // Only one visibility key is acted on, checked in this order, so "view_down_scroll" wins
      // when several keys are present.
      if (paramBundle.containsKey("view_down_scroll"))
      {
        this.activity.shareButton.setVisibility(8);
      }
      else if (paramBundle.containsKey("view_scroll_bottom"))
      {
        // In offline mode the button is never shown here, but a downward scroll can still hide it.
        if (!GlobalSettings.isOfflineMode())
          this.activity.shareButton.setVisibility(0);
      }
      else if (paramBundle.containsKey("view_up_scroll"))
      {
        if (!GlobalSettings.isOfflineMode())
          this.activity.shareButton.setVisibility(0);
      }
      else
      {
        paramBundle.containsKey("photo_total_count");
      }
    }
  }
}
