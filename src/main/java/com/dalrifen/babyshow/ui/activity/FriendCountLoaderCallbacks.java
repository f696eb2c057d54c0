/*
 * Runs CountLoader for the current user in loader slot 4. The count is stored in friendCount,
 * which onResume also reports later.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.loader.CountLoader;
import com.dalrifen.babyshow.util.AppLog;

/**
 * Callbacks for loader 4. Stores the count, reveals the content through
 * batchNotifyDataSetChanged, then reports data_friend_count.
 */
class FriendCountLoaderCallbacks
  implements LoaderManager.LoaderCallbacks<Integer>
{
  final AlbumListFragment fragment;

  FriendCountLoaderCallbacks(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    return new CountLoader(this.fragment.getActivity(), AlbumListFragment.currentUser);
  }

  @Override
  public void onLoaderReset(Loader<Integer> paramLoader)
  {
  }

  @Override
  public void onLoadFinished(Loader<Integer> paramLoader, Integer paramInteger)
  {
    AppLog.logDebug(AlbumListFragment.TAG, "mFriendLoader.onLoadFinished()");
    this.fragment.friendCount = paramInteger.intValue();
    // Among the four loader callbacks, only this one goes through batchNotifyDataSetChanged, so
    // its finish is what replaces the loading view with the content.
    this.fragment.batchNotifyDataSetChanged();
    if (this.fragment.stateListener != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("data_friend_count", this.fragment.friendCount);
      this.fragment.stateListener.onStateChanged(localBundle);
    }
  }
}
