/*
 * Callbacks for loader 2, which runs AlbumMembersLoader over the fragment's albums.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.loader.AlbumMembersLoader;

import java.util.HashMap;

class ThumbnailLoaderCallbacks
  implements LoaderManager.LoaderCallbacks<HashMap>
{
  final AlbumListFragment fragment;

  ThumbnailLoaderCallbacks(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    // Called on restartLoader, so the loader gets the albums list as it is at that moment.
    return new AlbumMembersLoader(this.fragment.getActivity(), this.fragment.albums);
  }

  @Override
  public void onLoaderReset(Loader<HashMap> paramLoader)
  {
  }

  @Override
  public void onLoadFinished(Loader<HashMap> paramLoader, HashMap paramHashMap)
  {
    // Clears and copies into the existing thumbnailMap, then notifies the adapter so the grid
    // redraws with the new entries.
    this.fragment.thumbnailMap.clear();
    this.fragment.thumbnailMap.putAll(paramHashMap);
    this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
  }
}
