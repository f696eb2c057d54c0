package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dalrifen.babyshow.util.AppLog;

import java.util.HashMap;

/**
 * Callbacks for loader 3, which runs AlbumPhotosLoader for the current user.
 */
class PhotoLoaderCallbacks
  implements LoaderManager.LoaderCallbacks<HashMap>
{
  final AlbumListFragment fragment;

  PhotoLoaderCallbacks(AlbumListFragment paramAlbumListFragment)
  {
    this.fragment = paramAlbumListFragment;
  }

  @Override
  public Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    return new AlbumPhotosLoader(this.fragment.getActivity(), AlbumListFragment.currentUser);
  }

  @Override
  public void onLoaderReset(Loader<HashMap> paramLoader)
  {
  }

  @Override
  public void onLoadFinished(Loader<HashMap> paramLoader, HashMap paramHashMap)
  {
    AppLog.logDebug(AlbumListFragment.TAG, "mPhotoLoader.onLoadFinished()");
    // Clearing and then copying keeps the fragment's own map object. Keys missing from the new
    // result are gone afterwards.
    this.fragment.photoMap.clear();
    this.fragment.photoMap.putAll(paramHashMap);
    this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
  }
}
