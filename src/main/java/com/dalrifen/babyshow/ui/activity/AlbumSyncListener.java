/*
 * Handles the result code of an album sync that ShareAlbumFragment.startSync starts. Code 0 takes
 * this album's pending MD5 list, applies the returned time and cover and saves the album. Only the
 * first success of a sync clears the syncing flag and restarts loading. Any other code goes to
 * ErrorHandler, and every result stops the pull refresh and detaches photoLoader.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;

class AlbumSyncListener
  implements ServiceCallback
{
  final ShareAlbumFragment fragment;

  AlbumSyncListener(ShareAlbumFragment paramShareAlbumFragment)
  {
    this.fragment = paramShareAlbumFragment;
  }

  public void onResult(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    case 0:
      // The list is removed from the cache, not just read, so a later result cannot take it again.
      if (AlbumSyncService.albumMd5Cache.containsKey(this.fragment.album.getRemoteId()))
      {
        ShareAlbumFragment.newPhotoMd5s = ((ArrayList)AlbumSyncService.albumMd5Cache.remove(this.fragment.album.getRemoteId()));
        AppLog.logInfo("LDF", " shareAlbum newPhotoMd5 size = " + ShareAlbumFragment.newPhotoMd5s.size());
      }
      // A missing "time" key gives Bundle's default of 0.
      int i = paramBundle.getInt("time");
      String str = paramBundle.getString("cover");
      // A missing or empty cover keeps the album's current cover URL.
      if ((str != null) && (!str.isEmpty()))
        this.fragment.album.setCoverUrl(str);
      this.fragment.album.setLastphotoTime(i);
      AlbumDao.updatePhotoState(this.fragment.album);
      // dataRefreshed is set false when a sync starts, so this block runs at most once per sync.
      if (!this.fragment.dataRefreshed)
      {
        this.fragment.syncing = false;
        this.fragment.dataRefreshed = true;
        this.fragment.restartMemberLoader();
      }
      break;
    default:
      ErrorHandler.handleErrorCode(this.fragment.getActivity(), paramInt);
      break;
    }
    this.fragment.stopRefresh();
    this.fragment.photoLoader.detach(this.fragment.getActivity());
  }
}
