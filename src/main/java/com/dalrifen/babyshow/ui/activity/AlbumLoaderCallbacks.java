/*
 * Callbacks for loader 1: create an AlbumListLoader, and when it finishes put its sorted result
 * into the fragment's albums list. Each finish then notifies the grid adapter and reports
 * data_album_count to the state listener.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.util.AlbumComparator;
import com.dalrifen.babyshow.util.AppLog;

import java.util.Collections;
import java.util.List;

class AlbumLoaderCallbacks
  implements LoaderManager.LoaderCallbacks<List>
{
  final AlbumListFragment fragment;

  AlbumLoaderCallbacks(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    return new AlbumListLoader(this.fragment.getActivity());
  }

  @Override
  public void onLoaderReset(Loader<List> paramLoader)
  {
  }

  @Override
  public void onLoadFinished(Loader<List> paramLoader, List paramList)
  {
    AppLog.logDebug(AlbumListFragment.TAG, "mAlbumLoader.onLoadFinished()");
    // If the result is null, albums stays cleared and the reported count is 0.
    this.fragment.albums.clear();
    if (paramList != null)
      this.fragment.albums = sortAlbums(paramList);
    this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    if (this.fragment.stateListener != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("data_album_count", this.fragment.albums.size());
      this.fragment.stateListener.onStateChanged(localBundle);
    }
  }

  /**
   * Sorts in place with AlbumComparator and returns the same list, so the fragment keeps the
   * loader's list object.
   */
  private List sortAlbums(List paramList)
  {
    Collections.sort(paramList, new AlbumComparator());
    return paramList;
  }
}
