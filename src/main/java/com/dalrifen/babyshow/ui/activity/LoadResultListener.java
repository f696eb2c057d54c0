/*
 * Service callback that reloads all four loaders when the result code is 0 and otherwise logs and
 * hands the code to ErrorHandler.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;
import com.dalrifen.babyshow.util.AppLog;

class LoadResultListener
  implements ServiceCallback
{
  final AlbumListFragment fragment;

  LoadResultListener(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public void onResult(int paramInt, Bundle paramBundle)
  {
    // Only code 0 leaves the switch: code 0 calls loadFromDatabase, while any other code, such as
    // 3, goes to ErrorHandler and returns.
    switch (paramInt)
    {
    default:
      AppLog.logError(AlbumListFragment.TAG, "error1");
      ErrorHandler.handleErrorCode(this.fragment.getActivity(), paramInt);
      return;
    case 0:
    }
    this.fragment.loadFromDatabase();
  }
}
