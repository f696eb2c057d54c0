/*
 * On click, reports analytics event 380012 and opens InsertPhotoActivity. The bundle carries the
 * media path, open action 1 and the activity's album.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.media.MediaPathHelper;

import java.util.ArrayList;

class InsertPhotoClickListener
  implements View.OnClickListener
{
  final ShareAlbumActivity activity;

  InsertPhotoClickListener(ShareAlbumActivity paramShareAlbumActivity)
  {
    this.activity = paramShareAlbumActivity;
  }

  public void onClick(View paramView)
  {
    UmengReporter.reportEvent(380012);
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("media-path", MediaPathHelper.getMediaPath());
    localBundle.putInt("open-action", 1);
    localBundle.putParcelable("album_obj", this.activity.album);
    ArrayList localArrayList = this.activity.shareFragment.getMembers();
    // The notify option is offered only when the album has more than one member: 2 members get it,
    // a lone member does not, and a null list (after the fragment's onDestroy) skips it.
    if ((localArrayList != null) && (localArrayList.size() > 1))
      localBundle.putBoolean("show_notify_option", true);
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.activity, InsertPhotoActivity.class);
    this.activity.startActivity(localIntent);
  }
}
