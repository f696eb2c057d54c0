/*
 * Receives member-loader callbacks for a ShareAlbumFragment and copies each result into the
 * fragment's static memberList. onCreateLoader ignores its id and arguments and builds a
 * CachedMembersLoader for the fragment's current album. onLoadFinished casts the result to a List
 * and passes it to handleMembersLoaded. onLoaderReset does nothing, so memberList keeps the last
 * loaded data.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album through CachedMembersLoader under loader id 2 and stores the result in the shared
 * member list.
 */
class AlbumMembersLoaderCallbacks
  implements android.support.v4.app.LoaderManager.LoaderCallbacks
{
  final ShareAlbumFragment fragment;

  AlbumMembersLoaderCallbacks(ShareAlbumFragment paramShareAlbumFragment)
  {
    this.fragment = paramShareAlbumFragment;
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader paramLoader)
  {
  }

  @Override
  public android.support.v4.content.Loader onCreateLoader(int paramInt, Bundle paramBundle) {
    return new CachedMembersLoader(this.fragment.getActivity(), this.fragment.album);
  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader paramLoader, Object paramObject) {
    handleMembersLoaded(paramLoader, (List) paramObject);
  }

  /**
   * Recreates the shared list if onDestroy set it to null, then refills it in place; a null result
   * leaves it empty. After that it marks members as loaded, posts an adapter refresh and redraws
   * the header avatars.
   */
  public void handleMembersLoaded(android.support.v4.content.Loader paramLoader, List paramList) {
    if (ShareAlbumFragment.memberList == null)
      ShareAlbumFragment.memberList = new ArrayList();
    ShareAlbumFragment.memberList.clear();
    if (paramList != null)
      ShareAlbumFragment.memberList.addAll(paramList);
    this.fragment.membersLoaded = true;
    this.fragment.postRefresh();
    this.fragment.updateHeader();
  }
}
