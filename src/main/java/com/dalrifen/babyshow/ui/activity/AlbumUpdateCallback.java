/*
 * Success listener for the album status requests sent by uploadPendingPhotos; it only logs the
 * response code and changes no state.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.event.message.SendAlbumUpdateResponse;
import com.dalrifen.babyshow.util.AppLog;

class AlbumUpdateCallback
  implements com.android.volley.Response.Listener<SendAlbumUpdateResponse>
{
  final AlbumListFragment fragment;

  AlbumUpdateCallback(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onResponse(SendAlbumUpdateResponse paramSendAlbumUpdateResponse)
  {
    AppLog.logInfo("UpLoadActivity", "sendalbumupdate:" + paramSendAlbumUpdateResponse.code);
  }
}
