package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;

/**
 * After notifications are saved, code 0 refreshes the header badge. Other codes are ignored.
 */
class NotifyCountListener
  implements ServiceCallback
{
  final AlbumListFragment fragment;

  NotifyCountListener(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onResult(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
    }
    this.fragment.updateNotifyBadge();
  }
}
