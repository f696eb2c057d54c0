package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album through AlbumPhotoLoader under loader id 2 and stores the result in the shared
 * member list.
 */
class AlbumMembersLoaderCallbacks
  implements android.support.v4.app.at
{
  final ShareAlbumFragment fragment;

  AlbumMembersLoaderCallbacks(ShareAlbumFragment paramShareAlbumFragment)
  {
    this.fragment = paramShareAlbumFragment;
  }

  @Override
  public void a(android.support.v4.a.n paramN)
  {
  }

  @Override
  public android.support.v4.a.n a(int paramInt, Bundle paramBundle) {
    return new AlbumPhotoLoader(this.fragment.getActivity(), this.fragment.album);
  }

  @Override
  public void a(android.support.v4.a.n paramN, Object paramObject) {
    handleMembersLoaded(paramN, (List) paramObject);
  }

  public void handleMembersLoaded(android.support.v4.a.n paramN, List paramList) {
    // Recreated if onDestroy nulled it; a null result leaves the list empty.
    if (ShareAlbumFragment.memberList == null)
      ShareAlbumFragment.memberList = new ArrayList();
    ShareAlbumFragment.memberList.clear();
    if (paramList != null)
      ShareAlbumFragment.memberList.addAll(paramList);
    this.fragment.membersLoaded = true;
    this.fragment.postRefresh();
    // The header is refreshed after the list is filled, since updateHeader reads memberList.
    this.fragment.updateHeader();
  }
}
