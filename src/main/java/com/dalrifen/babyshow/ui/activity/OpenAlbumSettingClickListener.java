/*
 * Opens AlbumSettingActivityNew for the activity's album with the media path and open action 1.
 * Nothing happens when the album is null.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.media.MediaPathHelper;

class OpenAlbumSettingClickListener
  implements View.OnClickListener
{
  final ShareAlbumActivity activity;

  OpenAlbumSettingClickListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onClick(View paramView)
  {
    // Returning here also skips the analytics event, so event 380015 is reported only when the
    // settings screen actually opens.
    if (this.activity.album == null)
      return;
    UmengReporter.reportEvent(380015);
    Intent localIntent = new Intent(this.activity, AlbumSettingActivityNew.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("media-path", MediaPathHelper.getMediaPath());
    localBundle.putInt("open-action", 1);
    // The album goes in twice, in the bundle as "album_obj" and as EXTRA_ALBUM_KEY, so the
    // receiver can read either key.
    localBundle.putParcelable("album_obj", this.activity.album);
    localIntent.putExtras(localBundle);
    localIntent.putExtra(AlbumSettingActivityNew.EXTRA_ALBUM_KEY, this.activity.album);
    this.activity.startActivity(localIntent);
  }
}
